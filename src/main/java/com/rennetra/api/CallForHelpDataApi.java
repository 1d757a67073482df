/*
 * Posts a user id to the call_a_help_data endpoint and parses the reply with Gson into a
 * CallForHelpDataApiReponseModel. The auth token is not passed in; executeRequest reads it from
 * SharedPreferencesUtil on every call and puts it only in the request headers. The URL comes from
 * getUrl, which joins the base host in APIBaseClass with the path. onFinished logs the raw
 * response, stores the model and notifies the callback.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.CallForHelpDataApiReponseModel;
import com.rennetra.util.Log;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class CallForHelpDataApi extends APIBaseClass {
	private static final String TAG = CallForHelpDataApi.class.getSimpleName();
	private String mUserId;
	/**
	 * Assigned only in executeRequest, so it stays null until a request has been sent.
	 */
	private String mAuthToken;

	private CallForHelpDataApiReponseModel mCallForHelpDataApiReponseModel;

	public CallForHelpDataApi(String userId) {
		mUserId = userId;
	}

	@Override
	protected HashMap<String, String> createRequestData() {
		HashMap<String, String> requestData = new HashMap<String, String>();
		requestData.put("user_id", mUserId);
		return requestData;
	}

	@Override
	public void executeRequest(int requestId, OnTaskCompleteCallBack callBack) {
		Log.d(TAG, "in executeRequest ");
		// Read under the key "authToken" at send time. An empty string is used when nothing is
		// stored, so a token saved after construction is still picked up.
		mAuthToken = SharedPreferencesUtil.getInstance().getStringValue(
				"authToken", "");
		// Stored before queuing because onFinished calls it unchecked.
		this.onTaskCompleteCallBack = callBack;
		ConnectionRequest connectionRequest = new ConnectionRequest(
				getUrl("/api/v1/call_a_help_data"), this, requestId);
		connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
		connectionRequest.setPostMapvalue(createRequestData());
		connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
		ConnectionPool.getInstance().executeRequest(connectionRequest);
	}

	@Override
	public void onFinished(ConnectionResponse connectionResponse) {
		// The null guard lets this log line run safely even when connectionResponse is null.
		Log.d(TAG, "in onfinished connectionResponse " + connectionResponse
				+ ", response string "
				+ (connectionResponse != null ? connectionResponse.getResponseString() : null));
		// A body leads to parsing, a debug log of the raw string, and onTaskCompleted with the
		// request id. A response without a body leads to onErrorOccur with its code. A null
		// response triggers no callback.
		if (connectionResponse != null
				&& connectionResponse.getResponseString() != null) {
			Gson gson = new Gson();
			mCallForHelpDataApiReponseModel = gson.fromJson(
					connectionResponse.getResponseString(),
					CallForHelpDataApiReponseModel.class);
			Log.d(TAG,
					"connectionResponse.getResponseString() : "
							+ connectionResponse.getResponseString());
			onTaskCompleteCallBack.onTaskCompleted(this,
					connectionResponse.getRequestId());
		} else if (connectionResponse != null) {
			onTaskCompleteCallBack.onErrorOccur(this,
					connectionResponse.getResponseCode());
		}
	}

	public CallForHelpDataApiReponseModel getResponse() {
		// Returns null until onFinished has parsed a body.
		return mCallForHelpDataApiReponseModel;
	}

	@Override
	protected void processResponse(String response) {
		Log.d(TAG, "responseString " + response);
	}
}
