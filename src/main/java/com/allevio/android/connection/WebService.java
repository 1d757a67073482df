/*
 * Runs one ConnectionRequest synchronously on the calling thread. It marks the request's handler
 * IN_PROGRESS, performs the exchange through a new HttpConnection, prints the URL and response
 * body to standard output, and then passes the response to the handler's onFinished. A null
 * request does nothing, and a null handler only skips the callbacks. The checked exceptions this
 * class declares can come only from onFinished.
 */
package com.allevio.android.connection;

import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.util.Constants;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * A class to interact with the webservice
 */
public class WebService
{
	private static String TAG = "WebService";
	
	/**
	 * Initiates the connection with the server
	 * 
	 * @throws UnsupportedEncodingException 
	 * @throws IllegalBlockSizeException 
	 * @throws BadPaddingException 
	 * @throws NoSuchAlgorithmException 
	 * @throws InvalidKeyException 
	 * @throws InvalidAlgorithmParameterException 
	 * @throws NoSuchPaddingException 
	 */
    public static void executeRequest(ConnectionRequest connectionRequest) throws NoSuchPaddingException, InvalidAlgorithmParameterException, UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, InvalidKeyException 
    {
    	if(connectionRequest!= null)
    	{
    		ConnectionResponse connectionResponse=new ConnectionResponse();
    		ResponseHandler handler= connectionRequest.getResponseHandler();
			
    		if(handler!=null)
			{
				//notify that execution has started
    			handler.status(Constants.ConnectionStatus.IN_PROGRESS);;
			}
    		// Blocks until the exchange ends or a 30 s connect or read timeout fires; network
    		// failures come back as an error response, not as exceptions.
    		connectionResponse = new HttpConnection().getResponse(connectionRequest);
    		
    		if(connectionResponse != null){
 		    	System.out.println(TAG +"  connectionRequest.getUrl()  --  "+ connectionRequest.getUrl());
 		    	
 		    	System.out.println(TAG + "  response.getResponseString()  --  " + connectionResponse.getResponseString());
 		    }else{
 		    	System.out.println(TAG+"  response null");
 		    }
    		
            if(handler!=null)
            {
            	// Called for success and failure alike, so the handler must inspect the response
            	// code and error message itself.
            	handler.onFinished(connectionResponse);
            }
            
       }
    }
}
