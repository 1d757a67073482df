/*
 * Posts a user id to the call_a_conceirge_data endpoint and parses the reply with Gson into a
 * CallAConciergeDataApiResponseModel. Unlike the classes that take a token in the constructor,
 * this one reads the auth token from SharedPreferencesUtil each time a request is sent. The URL
 * comes from getUrl, so it follows the host in APIBaseClass. onFinished logs the raw response,
 * fills the model and notifies the stored callback.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.CallAConciergeDataApiResponseModel;
import com.rennetra.util.Log;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class CallAConciergeDataApi extends APIBaseClass {

	private static final String TAG = CallAConciergeDataApi.class
			.getSimpleName();
	private String mUserId;
	/**
	 * Not set by the constructor; executeRequest assigns it, so it is null before the first
	 * request.
	 */
	private String mAuthToken;

	private CallAConciergeDataApiResponseModel mCallAConciergeDataApiResponseModel;

	public CallAConciergeDataApi(String userId) {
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
		// Read at send time under the key "authToken". If nothing is stored, the empty-string
		// default goes into the request headers.
		mAuthToken = SharedPreferencesUtil.getInstance().getStringValue(
				"authToken", "");
		// Must be stored before queuing, because onFinished calls it without a null check.
		this.onTaskCompleteCallBack = callBack;
		// getUrl joins the base host with this path, so the request follows any host change made
		// there.
		ConnectionRequest connectionRequest = new ConnectionRequest(
				getUrl("/api/v1/call_a_conceirge_data"), this,
				requestId);
		connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
		connectionRequest.setPostMapvalue(createRequestData());
		connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
		ConnectionPool.getInstance().executeRequest(connectionRequest);
	}

	@Override
	public void onFinished(ConnectionResponse connectionResponse) {
		// The ternary keeps this log line from throwing when connectionResponse is null.
		Log.d(TAG, "in onfinished connectionResponse " + connectionResponse
				+ ", response string "
				+ (connectionResponse != null ? connectionResponse.getResponseString() : null));
		// A body is parsed, logged, and passed on through onTaskCompleted. A response without a
		// body leads to onErrorOccur with its response code. A null response triggers no callback.
		if (connectionResponse != null
				&& connectionResponse.getResponseString() != null) {
			Gson gson = new Gson();
			mCallAConciergeDataApiResponseModel = gson.fromJson(
					connectionResponse.getResponseString(),
					CallAConciergeDataApiResponseModel.class);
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

	public CallAConciergeDataApiResponseModel getResponse() {
		// Null until a response with a body has been parsed.
		return mCallAConciergeDataApiResponseModel;
	}

	@Override
	protected void processResponse(String response) {
		Log.d(TAG, "responseString " + response);

	}

}
