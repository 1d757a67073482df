/*
 * Posts a user's medical details to the add_medical_history endpoint and keeps the reply parsed by
 * Gson. The constructor stores the values, and createRequestData maps them to form keys.
 * executeRequest stores the callback and queues the POST on the shared ConnectionPool. onFinished
 * fills the model that getResponse returns, then notifies the callback.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.AddMedicalHistoryModel;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class AddMedicalHistoryApi extends APIBaseClass {

	private static final String TAG = "AddMedicalHistoryApi";
	private String mUserId;
	private String mUserName;
	/**
	 * Age and weight are kept as strings and posted exactly as passed; the code does no numeric
	 * check or conversion.
	 */
	private String mUserAge;
	private String mUserWeight;
	private String mUserBloodGroup;
	private String mUserAllergies;
	private String mUserMedication;
	/**
	 * Sent both as the auth_token form value and through the headers from
	 * Utility.createRequestHeader.
	 */
	private String mAuthToken;

	/**
	 * Stays null until a response with a body has been parsed.
	 */
	private AddMedicalHistoryModel mAddMedicalHistoryModel;

	public AddMedicalHistoryApi(String userId, String userName, String userAge,
			String userWeight, String userBloodGroup, String userAllergies,
			String userMedication, String authToken) {
		mUserId = userId;
		mUserName = userName;
		mUserAge = userAge;
		mUserWeight = userWeight;
		mUserBloodGroup = userBloodGroup;
		mUserAllergies = userAllergies;
		mUserMedication = userMedication;
		mAuthToken = authToken;
	}

	@Override
	protected HashMap<String, String> createRequestData() {
		HashMap<String, String> requestData = new HashMap<String, String>();
		requestData.put("user_id", mUserId);
		requestData.put("name", mUserName);
		requestData.put("age", mUserAge);
		requestData.put("weight", mUserWeight);
		requestData.put("blood_group", mUserBloodGroup);
		requestData.put("allergies", mUserAllergies);
		requestData.put("medication", mUserMedication);
		requestData.put("auth_token", mAuthToken);
		return requestData;
	}

	@Override
	public void executeRequest(int requestId, OnTaskCompleteCallBack callBack) {
		// Stored before queuing because onFinished calls it without a null check; a response
		// arriving first would throw NullPointerException.
		this.onTaskCompleteCallBack = callBack;
		ConnectionRequest connectionRequest = new ConnectionRequest(
				"https://app.api-host.example/api/v1/add_medical_history", this, requestId);
		connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
		connectionRequest.setPostMapvalue(createRequestData());
		connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
		ConnectionPool.getInstance().executeRequest(connectionRequest);
	}

	@Override
	public void onFinished(ConnectionResponse connectionResponse) {
		// Three outcomes: a body leads to parsing and onTaskCompleted, a response without a body
		// leads to onErrorOccur with its code, and a null response triggers no callback.
		if (connectionResponse != null
				&& connectionResponse.getResponseString() != null) {

			Gson gson = new Gson();
			// If the body does not parse as the model, Gson throws and no callback runs.
			mAddMedicalHistoryModel = gson.fromJson(
					connectionResponse.getResponseString(),
					AddMedicalHistoryModel.class);
			System.out.println(connectionResponse.getResponseString());
			onTaskCompleteCallBack.onTaskCompleted(this,
					connectionResponse.getRequestId());

		} else if (connectionResponse != null)
			onTaskCompleteCallBack.onErrorOccur(this,
					connectionResponse.getResponseCode());
	}

	/**
	 * Returns null until a successful onFinished has run.
	 */
	public AddMedicalHistoryModel getResponse() {
		return mAddMedicalHistoryModel;
	}

	@Override
	protected void processResponse(String response) {
		System.out.println(response);
	}
}
