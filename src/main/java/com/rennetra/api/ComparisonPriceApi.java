/*
 * Looks up price comparisons for one drug with a GET whose query string carries the drug name, an
 * API key and a signature, all fixed at construction. executeRequest builds the URL, stores the
 * callback and queues the request with this object as listener. onFinished then parses the JSON
 * body with Gson into the model that getResponse returns. There is no request body; all three
 * values travel in the URL.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.ComparisonPriceApiModel;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class ComparisonPriceApi extends APIBaseClass {

	
	/**
	 * Null until onFinished parses a body; a later error response leaves the previous value in
	 * place.
	 */
	private ComparisonPriceApiModel mComparisonPriceApiModel;
	private String mApiKey;
	private String mSignature;
	private String mDrugName;

	public ComparisonPriceApi(String drugName,String apiKey, String signature) {
		mDrugName = drugName;
		mApiKey = apiKey;
		mSignature = signature;
	}

	@Override
	protected HashMap<String, String> createRequestData() {
		HashMap<String, String> keyValuePairs = new HashMap<String, String>();
		return keyValuePairs;
	}

	@Override
	public void executeRequest(int taskId, OnTaskCompleteCallBack callBack) {
		// Values are appended exactly as given; the caller passes the drug name URL-encoded, as it
		// signs it. For example, "aspirin", "K" and "S" give ?name=aspirin&api_key=K&sig=S.
		String queryParam = "?name="+mDrugName+"&api_key="+ mApiKey+ "&sig="+mSignature;
		String requestUrl = "https://api.goodrx.com/compare-price" +queryParam;
		onTaskCompleteCallBack = callBack;
		ConnectionRequest connectionRequest = new ConnectionRequest(requestUrl, this, taskId);
		connectionRequest.setHttpMethod(Constants.HttpMethod.GET);
		ConnectionPool.getInstance().executeRequest(connectionRequest);
	}

	@Override
	public void onFinished(ConnectionResponse connectionResponse) {
		// A body of any content is parsed and reported as completed. A bodiless response passes
		// its code to onErrorOccur, and a null response triggers no callback at all.
		if (connectionResponse != null && connectionResponse.getResponseString() != null) {
			Gson gson = new Gson();
			mComparisonPriceApiModel = gson.fromJson(connectionResponse.getResponseString(),
					ComparisonPriceApiModel.class);
			System.out.println(connectionResponse.getResponseString());
			onTaskCompleteCallBack.onTaskCompleted(this, connectionResponse.getRequestId());
		} else if (connectionResponse != null) {

			onTaskCompleteCallBack.onErrorOccur(this, connectionResponse.getResponseCode());
		}
	}

	public ComparisonPriceApiModel getResponse() {
		return mComparisonPriceApiModel;
	}
	@Override
	protected void processResponse(String responseString) {
		System.out.println(responseString);
	}
}
