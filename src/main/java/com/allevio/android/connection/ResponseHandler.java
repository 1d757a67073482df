/*
 * Callback contract carried by a ConnectionRequest so the code running it can report progress and
 * results. ConnectionPool sends IN_QUEUE and WebService sends IN_PROGRESS through status, and
 * onFinished receives the response.
 */
package com.allevio.android.connection;

import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.util.Constants;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface ResponseHandler
{ 
	/**
	 * The checked crypto and encoding exceptions thrown here pass out unchanged through
	 * WebService.executeRequest to its caller.
	 */
	void onFinished(ConnectionResponse connectionResponse) throws NoSuchPaddingException, InvalidKeyException, UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException;
    void connectionFailed(ConnectionResponse connectionResponse);
    void connectionCanceled();
    /**
     * Receives each ConnectionStatus step while a request moves from the pool queue into
     * execution.
     */
    void status(Constants.ConnectionStatus connectionStatus);
}
