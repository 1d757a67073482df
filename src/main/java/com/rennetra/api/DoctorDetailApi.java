/*
 * Fetches one doctor's details from an external directory with a GET whose path ends in the doctor
 * uid and whose query carries a user key, both set at construction. No auth headers are added.
 * onFinished turns the JSON body into a DoctorDetailModel that getResponse returns, then calls
 * onTaskCompleted.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.DoctorDetailModel;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class DoctorDetailApi extends APIBaseClass
{
	
	private String mUid;
	private String mUserKey;
	private DoctorDetailModel mDoctorDetailModel;

	
	
	public DoctorDetailApi(String uid, String user_key) {
		mUid = uid;
		mUserKey = user_key;
	}

	@Override
	protected HashMap<String, String> createRequestData() {
		HashMap<String, String> keyValuePairs = new HashMap<String, String>();
		return keyValuePairs;
	}

	@Override
	public void executeRequest(int taskId, OnTaskCompleteCallBack callBack) {
		
		// For uid "abc" and key "k" the suffix is abc?user_key=k; neither value is URL-encoded.
		String queryParameter = mUid+"?user_key="+ mUserKey;
		String requestUrl = "https://api.betterdoctor.com/2016-03-01/doctors/" +queryParameter;
		onTaskCompleteCallBack = callBack;
		ConnectionRequest connectionRequest = new ConnectionRequest(requestUrl, this, taskId);
		connectionRequest.setHttpMethod(Constants.HttpMethod.GET);
		ConnectionPool.getInstance().executeRequest(connectionRequest);
	}

	@Override
	public void onFinished(ConnectionResponse connectionResponse) {
		// A body means success; with none, the response code goes to onErrorOccur, and a null
		// response reaches neither callback method.
		if (connectionResponse != null && connectionResponse.getResponseString() != null) {
			Gson gson =  new GsonBuilder().create();
			mDoctorDetailModel = gson.fromJson(connectionResponse.getResponseString(), DoctorDetailModel.class);
			onTaskCompleteCallBack.onTaskCompleted(this, connectionResponse.getRequestId());
		} else if (connectionResponse != null) {
			onTaskCompleteCallBack.onErrorOccur(this, connectionResponse.getResponseCode());
		}
	}

	/**
	 * Null until a response body has been parsed.
	 */
	public DoctorDetailModel getResponse() {
		return mDoctorDetailModel;
	}
	@Override
	protected void processResponse(String responseString) {
		System.out.println(responseString);
	}
}
