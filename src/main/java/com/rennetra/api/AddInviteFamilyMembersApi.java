/*
 * Sends a first name, last name and email as a POST to the createSpouseUser endpoint and keeps the
 * Gson-parsed reply. The auth token is not a form value; it reaches the server only through the
 * request headers. The flow matches the other request classes: executeRequest stores the callback
 * and queues the request, onFinished parses and notifies, and getResponse reads the result. The
 * overrides from status onward each just call the superclass.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.AddInviteFamilyModel;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AddInviteFamilyMembersApi extends APIBaseClass {
	public static final String TAG = "AddInviteFamilyMembersApi";

	private String mFirstName;
	private String mLastName;
	private String mEmail;
	/**
	 * Used only to build the request headers; createRequestData leaves it out of the posted
	 * values.
	 */
	private String mAuthToken;

	/**
	 * Stays null until a response with a body has been parsed.
	 */
	private AddInviteFamilyModel mAddInviteFamilyModel;

	public AddInviteFamilyMembersApi(String firstName, String lastName,
			String email, String authToken) {
		mFirstName = firstName;
		mLastName = lastName;
		mEmail = email;
		mAuthToken = authToken;
	}

	@Override
	protected HashMap<String, String> createRequestData() {
		HashMap<String, String> requestData = new HashMap<String, String>();
		requestData.put("first_name", mFirstName);
		requestData.put("last_name", mLastName);
		requestData.put("email", mEmail);
		return requestData;
	}

	@Override
	public void executeRequest(int requestId, OnTaskCompleteCallBack callBack) {
		// Must be set before the request is queued, since onFinished calls it without a null
		// check.
		this.onTaskCompleteCallBack = callBack;
		ConnectionRequest connectionRequest = new ConnectionRequest(
				"https://app.api-host.example/api/v1/createSpouseUser", this, requestId);
		connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
		connectionRequest.setPostMapvalue(createRequestData());
		connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
		ConnectionPool.getInstance().executeRequest(connectionRequest);
	}

	/**
	 * In Java an override may declare these checked exceptions only if ResponseHandler.onFinished
	 * declares them too. Callers of this method must therefore catch or declare them.
	 */
	@Override
	public void onFinished(ConnectionResponse connectionResponse)
			throws NoSuchPaddingException, InvalidKeyException,
			UnsupportedEncodingException, IllegalBlockSizeException,
			BadPaddingException, NoSuchAlgorithmException,
			InvalidAlgorithmParameterException {
		// A response with a body leads to onTaskCompleted. A response without a body leads to
		// onErrorOccur with the response code. A null response triggers no callback.
		if (connectionResponse != null
				&& connectionResponse.getResponseString() != null) {

			Gson gson = new Gson();
			// Malformed JSON makes Gson throw here, so the callback is not reached.
			mAddInviteFamilyModel = gson.fromJson(
					connectionResponse.getResponseString(),
					AddInviteFamilyModel.class);
			onTaskCompleteCallBack.onTaskCompleted(this,
					connectionResponse.getRequestId());

		} else if (connectionResponse != null)
			onTaskCompleteCallBack.onErrorOccur(this,
					connectionResponse.getResponseCode());
	}

	public AddInviteFamilyModel getResponse() {
		return mAddInviteFamilyModel;
	}

	@Override
	protected void processResponse(String response) {

	}

	/**
	 * Each of these overrides only calls super, so removing any of them leaves behaviour
	 * unchanged.
	 */
	@Override
	public void status(Constants.ConnectionStatus status) {
		super.status(status);
	}

	@Override
	public void connectionFailed(ConnectionResponse connectionResponse) {
		super.connectionFailed(connectionResponse);
	}

	@Override
	public void connectionCanceled() {
		super.connectionCanceled();
	}

	@Override
	public String getUrl(String subUrl) {
		return super.getUrl(subUrl);
	}

	@Override
	public String getDirectUrl(String url) {
		return super.getDirectUrl(url);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

}
