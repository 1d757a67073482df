/*
 * Requests the insurances list from an external provider-directory service with a GET, passing a
 * user key in the query, and parses the reply with Gson. Unlike the other request classes, it sets
 * no request headers. executeRequest stores the callback and queues the request, and onFinished
 * fills the model that getResponse returns.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.BetterDoctorProviderAndPlanModel;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class BetterDoctorProviderAndPlanApi extends APIBaseClass {

	private BetterDoctorProviderAndPlanModel mDoctorProviderAndPlanModel;

	/**
	 * Appended unencoded as the user_key query value; it is the only caller-specific value this
	 * request carries.
	 */
	private String mUserKey;

	public BetterDoctorProviderAndPlanApi(String userKey) {
		mUserKey = userKey;
	}

	@Override
	protected HashMap<String, String> createRequestData() {
		// Never called by executeRequest; the GET carries its only parameter in the URL.
		HashMap<String, String> requestData = new HashMap<String, String>();
		return requestData;
	}

	@Override
	public void executeRequest(int requestId, OnTaskCompleteCallBack callBack) {
		// Builds the insurances URL followed by "?user_key=" and the key.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("https://api.betterdoctor.com/2016-03-01/insurances");
		stringBuilder.append("?");
		stringBuilder.append("user_key");
		stringBuilder.append("=");
		stringBuilder.append(mUserKey);
		String url = stringBuilder.toString();
		// Stored before queuing because onFinished calls it without a null check.
		this.onTaskCompleteCallBack = callBack;
		ConnectionRequest connectionRequest = new ConnectionRequest(url, this,
				requestId);
		// No setHeaders call here, so no auth token is sent with this request.
		connectionRequest.setHttpMethod(Constants.HttpMethod.GET);
		ConnectionPool.getInstance().executeRequest(connectionRequest);
	}

	@Override
	public void onFinished(ConnectionResponse connectionResponse) {
		// A body is parsed and leads to onTaskCompleted. A response without a body leads to
		// onErrorOccur with its response code. A null response triggers no callback.
		if (connectionResponse != null
				&& connectionResponse.getResponseString() != null) {
			Gson gson = new Gson();
			mDoctorProviderAndPlanModel = gson
					.fromJson(connectionResponse.getResponseString(),
							BetterDoctorProviderAndPlanModel.class);
			onTaskCompleteCallBack.onTaskCompleted(this,
					connectionResponse.getRequestId());

		} else if (connectionResponse != null)
			onTaskCompleteCallBack.onErrorOccur(this,
					connectionResponse.getResponseCode());
	}

	public BetterDoctorProviderAndPlanModel getResponse() {
		// Null until a response with a body has been parsed.
		return mDoctorProviderAndPlanModel;
	}

	@Override
	protected void processResponse(String response) {
		System.out.println(response);
	}

}
