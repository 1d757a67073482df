package com.allevio.android.connection;

import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;

/**
 * One way of carrying a request to its server, such as HttpConnection.
 */
public interface Connection {
	/**
	 * Sends the request and blocks until its response or error is known.
	 */
	ConnectionResponse getResponse(ConnectionRequest connectionRequest);

	void handleConnection();
}
