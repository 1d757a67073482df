/*
 * Fetches the wallet card with a GET to get_wallet_card and parses the reply with Gson into a
 * BenefitsCardModel. The auth token travels both in the query string and in the request headers.
 * executeRequest stores the callback before queuing, and onFinished fills the model and notifies
 * the callback.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.BenefitsCardModel;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class BenefitsApi extends APIBaseClass {

	private static final String TAG = "BenefitsApi";
	private String mAuthToken;
	

	private BenefitsCardModel mBenefitsCardModel;

	public BenefitsApi(String authToken) {
		mAuthToken = authToken;
		
	}

	@Override
	protected HashMap<String, String> createRequestData() {
		// executeRequest never calls this, because the only parameter travels in the URL of the
		// GET.
		HashMap<String, String> requestData = new HashMap<String, String>();
		return requestData;
	}

	@Override
	public void executeRequest(int requestId, OnTaskCompleteCallBack callBack) {
		// Produces the endpoint followed by "?auth_token=" and the raw token. No URL encoding is
		// applied, so the token must already be valid inside a query string.
		StringBuilder sb = new StringBuilder();
		sb.append("https://app.api-host.example/api/v1/get_wallet_card");
		sb.append("?");
		sb.append("auth_token");
		sb.append("=");
		sb.append(mAuthToken);
		
		String url = sb.toString();
		// Must be set before queuing, since onFinished calls it without a null check.
		this.onTaskCompleteCallBack = callBack;
		ConnectionRequest connectionRequest = new ConnectionRequest(
				url, this, requestId);
		connectionRequest.setHttpMethod(Constants.HttpMethod.GET);
		connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
		ConnectionPool.getInstance().executeRequest(connectionRequest);
	}

	@Override
	public void onFinished(ConnectionResponse connectionResponse) {
		// A body is parsed and leads to onTaskCompleted with the request id. A response without a
		// body leads to onErrorOccur with its code. A null response produces no callback.
		if (connectionResponse != null
				&& connectionResponse.getResponseString() != null) {

			Gson gson = new Gson();
			mBenefitsCardModel = gson.fromJson(connectionResponse.getResponseString(), BenefitsCardModel.class);
			onTaskCompleteCallBack.onTaskCompleted(this, connectionResponse.getRequestId());

		} else if (connectionResponse != null)
			onTaskCompleteCallBack.onErrorOccur(this,
					connectionResponse.getResponseCode());
	}

	// API response
	public BenefitsCardModel getResponse() {
		// Null until a response with a body has been parsed.
		return mBenefitsCardModel;
	}

	@Override
	protected void processResponse(String response) {
	}
}
