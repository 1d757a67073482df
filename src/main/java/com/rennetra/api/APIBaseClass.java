/*
 * Base for the request classes below: a subclass builds its parameter map, sends a request, and
 * reports the parsed reply through the stored callback. The connection status, failure and cancel
 * hooks are empty here, so those events reach no callback unless a subclass overrides them.
 */
package com.rennetra.api;

import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ResponseHandler;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public abstract class APIBaseClass implements ResponseHandler {

	public APIBaseClass() {
	}

	/**
	 * Subclasses set this in executeRequest. Their onFinished calls it, so it must be set before
	 * any response is delivered.
	 */
	protected OnTaskCompleteCallBack onTaskCompleteCallBack;

	protected abstract HashMap<String, String> createRequestData();

	public abstract void executeRequest(int requestId,
			OnTaskCompleteCallBack callBack);

	protected abstract void processResponse(String response);

	@Override
	public void status(Constants.ConnectionStatus status) {
	}

	@Override
	public void connectionFailed(ConnectionResponse connectionResponse) {
	}

	@Override
	public void connectionCanceled() {
	}

	public String getDirectUrl(String url) {
		return url;
	}

	/**
	 * Prepends the fixed host to subUrl with no separator added, so subUrl must begin with a
	 * slash, as in "/api/v1/call_a_help_data".
	 */
	public String getUrl(String subUrl) {
		return "https://app.api-host.example" + subUrl;
	}
}
