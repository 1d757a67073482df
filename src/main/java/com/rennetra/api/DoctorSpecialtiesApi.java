/*
 * Loads the list of doctor specialties with an authenticated GET that takes no parameters.
 * executeRequest reads the saved auth token fresh on each call, so the class needs no constructor
 * arguments. onFinished parses the JSON body into a DoctorSpecialtiesModel and prints it. Only
 * then does it notify the callback, so getResponse is filled by the time onTaskCompleted runs.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.DoctorSpecialtiesModel;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class DoctorSpecialtiesApi extends APIBaseClass
{
	
	

	private DoctorSpecialtiesModel mSpecialtiesModel;
	private String mAuthToken;

	

	@Override
	protected HashMap<String, String> createRequestData() {
		HashMap<String, String> keyValuePairs = new HashMap<String, String>();
		return keyValuePairs;
	}

	@Override
	public void executeRequest(int taskId, OnTaskCompleteCallBack callBack) {
		// A missing token key yields "", which still goes into the request headers.
		mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
		onTaskCompleteCallBack = callBack;
		ConnectionRequest connectionRequest = new ConnectionRequest("https://app.healthplan.example/api/v1/get_specialities", this, taskId);
		connectionRequest.setHttpMethod(Constants.HttpMethod.GET);
		connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
		ConnectionPool.getInstance().executeRequest(connectionRequest);;
		
	}

	@Override
	public void onFinished(ConnectionResponse connectionResponse) {
		// Presence of a body alone marks success; a bodiless response reports its code through
		// onErrorOccur, and a null one is ignored.
		if (connectionResponse != null && connectionResponse.getResponseString() != null) {
			Gson gson = new Gson();
			mSpecialtiesModel = gson.fromJson(connectionResponse.getResponseString(),
					DoctorSpecialtiesModel.class);
			System.out.println(connectionResponse.getResponseString());
			onTaskCompleteCallBack.onTaskCompleted(this, connectionResponse.getRequestId());
		} else if (connectionResponse != null) {

			onTaskCompleteCallBack.onErrorOccur(this, connectionResponse.getResponseCode());
		}
	}

	/**
	 * Null until a body has been parsed; an error response keeps any earlier result.
	 */
	public DoctorSpecialtiesModel getResponse() {
		return mSpecialtiesModel;
	}

	@Override
	protected void processResponse(String responseString) {
		System.out.println(responseString);
		
	}


}
