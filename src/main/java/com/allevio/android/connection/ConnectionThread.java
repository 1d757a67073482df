package com.allevio.android.connection;

import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.util.Log;

/**
 * The pool's worker for one request. When WebService.executeRequest throws, the request's handler
 * gets connectionFailed with a response that carries the request id and the error.
 */
public class ConnectionThread implements Runnable {
	private static final String TAG = ConnectionThread.class.getSimpleName();
	private final ConnectionRequest request;

	public ConnectionThread(ConnectionRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		try {
			WebService.executeRequest(request);
		} catch (Exception e) {
			Log.e(TAG, "request " + request.getRequestId() + " failed", e);
			ResponseHandler handler = request.getResponseHandler();
			if (handler != null) {
				ConnectionResponse response = new ConnectionResponse();
				response.setRequestId(request.getRequestId());
				response.setErrorMessage(e.toString());
				handler.connectionFailed(response);
			}
		}
	}
}
