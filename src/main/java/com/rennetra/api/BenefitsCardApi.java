/*
 * Fetches the user's card with a GET to view_uidcard and parses the reply with Gson into a
 * BenefitsCardResponseModel. The token is passed in both the query string and the request headers.
 * executeRequest stores the callback and queues the request, and onFinished fills the model before
 * notifying the callback.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.BenefitsCardResponseModel;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class BenefitsCardApi extends APIBaseClass {

	private static final String TAG = "BenefitsCardApi";
	private String mAuthToken;

	private BenefitsCardResponseModel mBenefitsCardResponseModel;

	public BenefitsCardApi(String authToken) {
		mAuthToken = authToken;
	}

	@Override
	protected HashMap<String, String> createRequestData() {
		// Left empty because executeRequest sends a GET and never calls this.
		HashMap<String, String> requestData = new HashMap<String, String>();
		return requestData;
	}

	@Override
	public void executeRequest(int requestId, OnTaskCompleteCallBack callBack) {
		// Builds the endpoint plus "?auth_token=" and the token as is. The token is not
		// URL-encoded, so it must already be query-safe.
		StringBuilder sb = new StringBuilder();
		sb.append("https://app.api-host.example/api/v1/view_uidcard");
		sb.append("?");
		sb.append("auth_token");
		sb.append("=");
		sb.append(mAuthToken);

		String url = sb.toString();
		// Assigned before queuing, because onFinished dereferences it unchecked.
		this.onTaskCompleteCallBack = callBack;
		ConnectionRequest connectionRequest = new ConnectionRequest(
				url, this, requestId);
		connectionRequest.setHttpMethod(Constants.HttpMethod.GET);
		connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
		ConnectionPool.getInstance().executeRequest(connectionRequest);
	}

	@Override
	public void onFinished(ConnectionResponse connectionResponse) {
		// A body leads to parsing and onTaskCompleted. A non-null response without a body leads to
		// onErrorOccur with its response code. A null response is ignored.
		if (connectionResponse != null
				&& connectionResponse.getResponseString() != null) {

			Gson gson = new Gson();
			mBenefitsCardResponseModel = gson.fromJson(
					connectionResponse.getResponseString(),
					BenefitsCardResponseModel.class);
			onTaskCompleteCallBack.onTaskCompleted(this,
					connectionResponse.getRequestId());

		} else if (connectionResponse != null) {
			onTaskCompleteCallBack.onErrorOccur(this,
					connectionResponse.getResponseCode());
		}
	}

	// API response
	public BenefitsCardResponseModel getResponse() {
		// Null until onFinished has parsed a body.
		return mBenefitsCardResponseModel;
	}

	@Override
	protected void processResponse(String response) {
	}
}
