/*
 * Sends a GET to whatever full URL the caller passes in and parses the reply with Gson into a
 * BlogModel. It sends no headers and no parameters beyond that URL. executeRequest stores the
 * callback and queues the request, and onFinished stores the model before notifying the callback.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.BlogModel;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class BlogApi extends APIBaseClass {

	private String jsonFinal;
	/**
	 * Static, so every BlogApi instance reads and writes this one model. A later response replaces
	 * the model that an earlier instance's getResponse would return.
	 */
	private static BlogModel mBlogModel;
	/**
	 * Used unchanged as the request URL; getUrl is not applied, so it must already include scheme
	 * and host.
	 */
	private String mURL;

	public BlogApi(String URL) {
		mURL = URL;
	}

	@Override
	protected HashMap<String, String> createRequestData() {
		HashMap<String, String> requestData = new HashMap<String, String>();
		return requestData;
	}

	@Override
	public void executeRequest(int requestId, OnTaskCompleteCallBack callBack) {
		this.onTaskCompleteCallBack = callBack;
		// Set just before this, the callback must exist by the time onFinished runs, since it is
		// called without a null check.
		ConnectionRequest connectionRequest = new ConnectionRequest(mURL, this,
				requestId);
		connectionRequest.setHttpMethod(Constants.HttpMethod.GET);
		ConnectionPool.getInstance().executeRequest(connectionRequest);
	}

	@Override
	public void onFinished(ConnectionResponse connectionResponse) {
		// A body leads to parsing and onTaskCompleted. A response without a body leads to
		// onErrorOccur with its code. A null response produces no callback.
		if (connectionResponse != null
				&& connectionResponse.getResponseString() != null) {
			Gson gson = new Gson();
			mBlogModel = gson.fromJson(connectionResponse.getResponseString(),
					BlogModel.class);
			onTaskCompleteCallBack.onTaskCompleted(this,
					connectionResponse.getRequestId());

		} else if (connectionResponse != null)
			onTaskCompleteCallBack.onErrorOccur(this,
					connectionResponse.getResponseCode());
	}

	public BlogModel getResponse() {
		return mBlogModel;
	}

	@Override
	protected void processResponse(String response) {
		System.out.println(response);
	}
}
