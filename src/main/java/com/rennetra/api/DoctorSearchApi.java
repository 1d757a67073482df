/*
 * Runs a doctor search against a complete URL supplied by the caller, so all query building
 * happens outside this class. executeRequest sends it as a plain GET with no headers. onFinished
 * parses any body into a DoctorSearchModel for getResponse, then reports completion or the error
 * code.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.DoctorSearchModel;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class DoctorSearchApi extends APIBaseClass
{
	
	/**
	 * Used verbatim as the request URL; it must already hold host, path and every query parameter.
	 */
	private String mURL;
	private DoctorSearchModel mDoctorSearchModel;

	public DoctorSearchApi(String url) {
		mURL = url;
	}

	@Override
	protected HashMap<String, String> createRequestData() {
		HashMap<String, String> keyValuePairs = new HashMap<String, String>();
		return keyValuePairs;
	}

	@Override
	public void executeRequest(int taskId, OnTaskCompleteCallBack callBack) {
		onTaskCompleteCallBack= callBack;
		ConnectionRequest connectionRequest = new ConnectionRequest(mURL, this, taskId);
		connectionRequest.setHttpMethod(Constants.HttpMethod.GET);
		ConnectionPool.getInstance().executeRequest(connectionRequest);
	}

	@Override
	public void onFinished(ConnectionResponse connectionResponse) {
		// The model is parsed only when a body is present; otherwise the response code is passed
		// to onErrorOccur, and nothing happens for a null response.
		if (connectionResponse != null && connectionResponse.getResponseString() != null) {
			Gson gson =  new GsonBuilder().create();
			mDoctorSearchModel = gson.fromJson(connectionResponse.getResponseString(), DoctorSearchModel.class);
			onTaskCompleteCallBack.onTaskCompleted(this, connectionResponse.getRequestId());
		} else if (connectionResponse != null) {
			onTaskCompleteCallBack.onErrorOccur(this, connectionResponse.getResponseCode());
		}
	}
	
	public DoctorSearchModel getResponse()
	{
		return mDoctorSearchModel;
	}
	@Override
	protected void processResponse(String responseString) {
		System.out.println(responseString);
	}
}
