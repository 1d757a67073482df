/*
 * Posts one emergency contact to the add_emergency_contact endpoint and keeps the parsed reply for
 * the caller. The constructor captures the contact fields, and createRequestData turns them into
 * form values. executeRequest stores the callback and queues a POST on the shared ConnectionPool.
 * onFinished parses the body with Gson and notifies the callback, after which getResponse returns
 * the model.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.AddEmergencyContactModel;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class AddEmergencyContactsApi extends APIBaseClass {

	private static final String TAG = "AddEmergencyContactsApi";
	/**
	 * Stored as given; createRequestData copies each field into the map, and HashMap accepts null,
	 * so a null field becomes a null form value.
	 */
	private String mUserId;
	private String mName;
	private String mHome;
	private String mMobile;
	private String mWork;
	private String mRelation;
	private String mDefaultContactNumber;
	/**
	 * Sent twice: as the auth_token form value and through the headers from
	 * Utility.createRequestHeader.
	 */
	private String mAuthToken;

	/**
	 * Stays null until onFinished parses a response that has a body.
	 */
	private AddEmergencyContactModel mAddEmergencyContactModel;

	public AddEmergencyContactsApi(String userId, String name, String home,
			String mobile, String work, String relation,
			String defaultContactNumber, String authToken) {
		mUserId = userId;
		mName = name;
		mHome = home;
		mMobile = mobile;
		mWork = work;
		mRelation = relation;
		mAuthToken = authToken;
		mDefaultContactNumber = defaultContactNumber;
	}

	@Override
	protected HashMap<String, String> createRequestData() {
		HashMap<String, String> requestData = new HashMap<String, String>();

		requestData.put("user_id", mUserId);
		requestData.put("name", mName);
		requestData.put("home", mHome);
		requestData.put("mobile", mMobile);
		requestData.put("work", mWork);
		requestData.put("relation", mRelation);
		requestData.put("default_contact_number",
				mDefaultContactNumber);
		requestData.put("auth_token", mAuthToken);

		return requestData;
	}

	@Override
	public void executeRequest(int requestId, OnTaskCompleteCallBack callBack) {

		// Must be stored before the request is queued, because onFinished dereferences it without
		// a null check.
		this.onTaskCompleteCallBack = callBack;
		ConnectionRequest connectionRequest = new ConnectionRequest(
				"https://app.api-host.example/api/v1/add_emergency_contact", this, requestId);
		connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
		connectionRequest.setPostMapvalue(createRequestData());
		connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
		ConnectionPool.getInstance().executeRequest(connectionRequest);
	}

	@Override
	public void onFinished(ConnectionResponse connectionResponse) {
		// A response with a body goes to onTaskCompleted with its request id. A response without a
		// body goes to onErrorOccur with its response code. A null response triggers no callback
		// at all.
		if (connectionResponse != null
				&& connectionResponse.getResponseString() != null) {

			Gson gson = new Gson();
			// If the body is not JSON that Gson can map onto the model, fromJson throws and
			// neither callback runs.
			mAddEmergencyContactModel = gson.fromJson(
					connectionResponse.getResponseString(),
					AddEmergencyContactModel.class);
			System.out.println(connectionResponse.getResponseString());
			onTaskCompleteCallBack.onTaskCompleted(this,
					connectionResponse.getRequestId());

		} else if (connectionResponse != null)
			onTaskCompleteCallBack.onErrorOccur(this,
					connectionResponse.getResponseCode());
	}

	/**
	 * Returns null before the first successful onFinished, and after that the model from the
	 * latest one.
	 */
	public AddEmergencyContactModel getResponse() {
		return mAddEmergencyContactModel;
	}

	@Override
	protected void processResponse(String response) {
		System.out.println(response);

	}
}
