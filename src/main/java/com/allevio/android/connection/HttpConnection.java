/*
 * Performs one blocking HTTP exchange for a ConnectionRequest through HttpURLConnection and turns
 * the outcome into a ConnectionResponse tagged with the request id. getHttpResponse encodes the
 * request's name-value pairs as UTF-8 form data and adds Basic authorization and gzip entries to
 * the header map from getHeaders. It then puts the pairs in the query string for GET, DELETE and
 * PUT, or in the body for POST. Status 200 or 201 yields the body text, other statuses yield the
 * code and a message, and caught exceptions become error responses from getErrorMessage. A socket
 * factory and hostname verifier for certificate checking are built once and kept in static fields
 * shared by every instance.
 */
package com.allevio.android.connection;

import android.util.Base64;

import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.util.Constants;
import com.allevio.android.util.Log;
import com.allevio.android.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;

public class HttpConnection implements Connection {
	public String TAG = HttpConnection.class.getSimpleName();
	 
	 private static final String LOCATION_HEADER = "Location";
	 private static final String CONTENT_ENCODING_HEADER = "Content-Encoding";
	 private static final String CONTENT_TYPE_HEADER = "Content-Type";
	 private static final String AUTHORIZATION_HEADER = "Authorization";
	 private static final String ACCEPT_ENCODING_HEADER = "Accept-Encoding";
	 /**
	  * Milliseconds, so 30 s, applied separately as the connect timeout and the read timeout.
	  */
	 private static final int OPERATION_TIMEOUT = 30000;
	 
	 private static final String UTF8_CHARSET = "UTF-8";
	 
	 /* Local static variables for SSL operation */
	 private static SSLSocketFactory sDefaultTrustSocketFactory = null;
	 private static HostnameVerifier sDefaultHostnameVerifier = null;
	 
	
	@Override
	public final ConnectionResponse getResponse(ConnectionRequest connectionRequest) {
		return getHttpResponse(connectionRequest);
	}

	/**
	 * Builds the value for the Authorization header from the credentials; getBytes takes no
	 * charset here, so the platform default charset encodes the text.
	 */
	private static String createAuthenticationHeader(UsernamePasswordCredentials usernamePasswordCreds)
	{
	  String username = usernamePasswordCreds.getUserName();
	  String password = usernamePasswordCreds.getPassword();

	  String encodedData = username + ":" + password;
	  // Base64 encodes the text "user:pass" as dXNlcjpwYXNz, in the standard alphabet that Basic
	  // authentication uses. NO_WRAP keeps the header on a single line.
	  String encodedCred = "Basic " + Base64.encodeToString(encodedData.getBytes(), 
	      Base64.NO_WRAP);

	  return (encodedCred);
	}
	
	public final ConnectionResponse getHttpResponse(ConnectionRequest connectionRequest){
		String nullString = null;
		ConnectionResponse sessionResponse = new ConnectionResponse();
		// Set first so normal responses carry the id; error responses get the id again inside
		// getErrorMessage.
		sessionResponse.setRequestId(connectionRequest.getRequestId());
		HttpURLConnection httpUrlConnection = null;
		try {
			
			StringBuilder nameValuePairBuilder = null;
			HashMap<String, String> nameValuePairs = connectionRequest.getNameValuePairs();
			
			// A null or empty map leaves the builder null, which the GET, DELETE and PUT branch
			// checks before adding a query string.
			if(nameValuePairs != null && !nameValuePairs.isEmpty()){
				nameValuePairBuilder = new StringBuilder();
				Set<Entry<String, String>> nameValueSet = nameValuePairs.entrySet();
				for (Entry<String, String> entry : nameValueSet) {
					nameValuePairBuilder.append(URLEncoder.encode(entry.getKey(),UTF8_CHARSET));
					nameValuePairBuilder.append("=");
					nameValuePairBuilder.append(URLEncoder.encode(entry.getValue(),UTF8_CHARSET));
					// Every pair, the last included, ends with "&", so a pair q with value "a b"
					// encodes as "q=a+b&".
					nameValuePairBuilder.append("&");
				}
			}
			
			// The map from getHeaders is written to and read below without a null check, so it
			// must not be null.
			HashMap<String, String> headersMap = connectionRequest.getHeaders();
			
			if(connectionRequest.getUsernamePasswordCredentials()!=null)
			{
				// Replaces any Authorization entry already present in the header map.
				headersMap.put("Authorization",createAuthenticationHeader(connectionRequest.getUsernamePasswordCredentials()));
			}
			
			if(connectionRequest.isZipEnable()){
				 headersMap.put(ACCEPT_ENCODING_HEADER, "gzip");
			}
			 
			Constants.HttpMethod method = connectionRequest.getHttpMethod();
			
			// The request's own URL is replaced with Util.serverUrl's result, so the request
			// leaves this call holding the rewritten URL.
			connectionRequest.setUrl(Util.serverUrl(connectionRequest.getUrl()));
			// Only a URL containing "http:" sets HTTP; an "https:" URL does not contain that text
			// and keeps the protocol type the request already had.
			if(connectionRequest.getUrl().contains("http:"))
				connectionRequest.setProtocolTtype(Constants.ProtocolType.HTTP);
			
			String postRawString = null;
			
			switch (method) {

			case GET:
			case DELETE:
			case PUT:
				final String url = connectionRequest.getUrl();
				// With pairs a=1 and b=2 this opens url?a=1&b=2& in the map's iteration order;
				// with no pairs, the bare URL.
				URL connection = new URL(url + ((nameValuePairBuilder!=null && nameValuePairBuilder.length()>0) ? "?" + nameValuePairBuilder.toString() : ""));
				
				httpUrlConnection = (HttpURLConnection) connection.openConnection();
	            
				break;

			case POST:
				httpUrlConnection = (HttpURLConnection)
						new URL(connectionRequest.getUrl()).openConnection();

				// Needed before getOutputStream can be used to send a body.
				httpUrlConnection.setDoOutput(true);
				if(connectionRequest.getInputType() == Constants.InputType.NAME_PAIR){
					// The body is the same encoded text a GET would put in its query string.
					postRawString =  nameValuePairBuilder.toString();
					headersMap.put(CONTENT_TYPE_HEADER, "application/x-www-form-urlencoded");
				}else if(connectionRequest.getInputType() == Constants.InputType.STRING){
					// A STRING body is sent as given, with no Content-Type added here; any other
					// input type leaves postRawString null, so no body is written.
					postRawString = connectionRequest.getPostString();				
				}
					
			}
			
                httpUrlConnection.setRequestMethod(method.toString());
                Constants.ProtocolType protocolType = connectionRequest.getProtocolTtype();
                Constants.ConnectionCertificate connectionCertificate = connectionRequest.getIsSSLCertificateNeeded();
                
                if (protocolType == Constants.ProtocolType.HTTPS && connectionCertificate == Constants.ConnectionCertificate.SSL_VALIDATE) { 
                    // The cast holds only for an https URL, since only then does openConnection
                    // return an HttpsURLConnection.
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpUrlConnection; 
                    httpsURLConnection.setSSLSocketFactory(getDefaultTrustSocketFactory());
                    httpsURLConnection.setHostnameVerifier(getDefaultHostnameVerifier());
                } 
                
                // Headers must be set here, before the body write below opens the connection;
                // setting request properties after that throws IllegalStateException.
                if(!headersMap.isEmpty()){
                	Set<Entry<String, String>> headerSet = headersMap.entrySet();
		            for (Entry<String, String> entry : headerSet) {
		            	httpUrlConnection.setRequestProperty(entry.getKey(), entry.getValue());
					}
                }
	            httpUrlConnection.setUseCaches(false);
	            // Redirects are not followed, so a 301 or 302 reaches the status check below and
	            // its target is reported instead.
	            httpUrlConnection.setInstanceFollowRedirects(false);
	            httpUrlConnection.setConnectTimeout(OPERATION_TIMEOUT);
	            httpUrlConnection.setReadTimeout(OPERATION_TIMEOUT);
	            
	            // Getting the output stream opens the connection, which is why every request
	            // property is set above this point.
	            if(method == Constants.HttpMethod.POST && postRawString!=null){
	            	OutputStream out = null;
	    			try {
	    				out = httpUrlConnection.getOutputStream();
	    				out.write(postRawString.getBytes());
	    				Log.v(TAG,postRawString);
	    			} finally {
	    				if(out!=null)
	    					try{
	    					out.close();
	    				}catch(IOException e){
	    					//ignore IOExceptions
	    				}
	    			}
	    		}
				
	            // Ignored if the body write above has already opened the connection.
	            httpUrlConnection.connect();
	            
	            int responseCode = httpUrlConnection.getResponseCode();
	            
	            sessionResponse.setConnectionResponseHeader(httpUrlConnection.getHeaderFields());
	            // Only 200 and 201 read the body; on these paths the response code is not set on
	            // the response, only the headers and body.
	            if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED){
	            	// Decompresses only when gzip was both requested and reported by the server,
	            	// since a server may ignore Accept-Encoding.
	            	sessionResponse.setResponseString(convertStreamToString(httpUrlConnection.getInputStream(),connectionRequest.isZipEnable() && "gzip".equalsIgnoreCase(httpUrlConnection.getHeaderField(CONTENT_ENCODING_HEADER)))); 
	            }else{
	            	Log.d(TAG, "response code :" + responseCode);
	            	Log.d(TAG, "response getResponseMessage :" + httpUrlConnection.getResponseMessage());
	            	// For 301 and 302 the error message holds the Location target; other redirect
	            	// codes such as 307 take the else branch.
	            	if(responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP){
	            		String location = null; 
	        			location = httpUrlConnection.getHeaderField(LOCATION_HEADER);
	            		sessionResponse.setErrorMessage(location);
	            	}else{
	            		String customErrorMessage = null; 
	        			customErrorMessage = httpUrlConnection.getResponseMessage();
	            		sessionResponse.setErrorMessage(customErrorMessage);
	            	}
	            	// Set only for statuses other than 200 and 201.
	            	sessionResponse.setResponseCode(responseCode);
	            }
	        
		} catch (SocketTimeoutException ste) {
		    // SocketTimeoutException is an IOException, so this catch must precede the IOException
		    // one or timeouts would be reported as plain IO errors.
		    ste.printStackTrace();
			return getErrorMessage(Constants.CONNECTION_SOCKETTIMEOUT_EXCEPTION, nullString, connectionRequest.getRequestId());
		} catch (ClientProtocolException cpe) {
		   // Also an IOException subclass, hence placed before the general IOException catch.
		   cpe.printStackTrace();
		   return getErrorMessage(Constants.CONNECTION_CLIENT_PROTOCOL_EXCEPTION,nullString,connectionRequest.getRequestId());
		} catch ( IOException ioException) {	
			ioException.printStackTrace();
			return getErrorMessage(Constants.CONNECTION_IO_EXCEPTION,nullString,connectionRequest.getRequestId());
		} catch (KeyManagementException keyManagementException) {
		  keyManagementException.printStackTrace();
	      // Comes from sslContext.init and, like NoSuchAlgorithmException from getInstance, is
	      // reported with the certificate error code.
	      return getErrorMessage(Constants.CONNECTION_CERTIFICATE_EXCEPTION,nullString,connectionRequest.getRequestId());
		}catch (NoSuchAlgorithmException noSuchAlgorithmException) {
		  noSuchAlgorithmException.printStackTrace();
	      return getErrorMessage(Constants.CONNECTION_CERTIFICATE_EXCEPTION,nullString,connectionRequest.getRequestId());
		}
	    return sessionResponse;
	}
	
	/**
	 * Reads the whole stream as UTF-8 text line by line, so every line ending becomes "\n" and one
	 * is added after the last line: "a\r\nb" comes back as "a\nb\n".
	 */
	private static String convertStreamToString(InputStream is, boolean isSrcZipped)
    throws IOException {
    /*
     * To convert the InputStream to String we use the
     * BufferedReader.readLine() method. We iterate until the BufferedReader
     * return null which means there's no more data to read. Each line will
     * appended to a StringBuilder and returned as String.
     */
		InputStream inputStream = null;
		inputStream = is;
		// isSrcZipped is true only when gzip was requested and the reply says it is gzip-encoded.
		if(isSrcZipped){
			inputStream = new GZIPInputStream(is);
		}
		BufferedReader reader = null;
	    try {
	        reader = new BufferedReader(
	                new InputStreamReader(inputStream, UTF8_CHARSET));
	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	        return sb.toString();
	    } finally {
	        if(reader != null)
	        	reader.close();
	        // These explicit closes still run when the reader was never created, for example if
	        // building the InputStreamReader threw.
	        inputStream.close();
	        if(isSrcZipped)
	        	is.close();
	    }
    }
	
	/**
     * Returns the SSLSocketFactory which validates certificate chains
     * against the platform's default trust store.
     * @throws KeyManagementException 
     * @throws NoSuchAlgorithmException 
     */
    private static SSLSocketFactory getDefaultTrustSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        if (sDefaultTrustSocketFactory == null) {
            // Use the platform's default trust managers
            SSLContext sslContext = null;
            // Both exceptions this method declares come from these two calls.
            sslContext = SSLContext.getInstance("SSL");
            // Null key and trust managers make the context fall back to the installed default
            // ones, so certificates are checked against the default trust store.
            sslContext.init(null, null, new SecureRandom());
            // Cached in a static field, so later calls from any instance reuse this factory.
            sDefaultTrustSocketFactory = sslContext.getSocketFactory();
        }
        return sDefaultTrustSocketFactory;
    }
 
    /**
     * Returns the platform's default HostnameVerifier.
     */
    private static HostnameVerifier getDefaultHostnameVerifier() {
        if (sDefaultHostnameVerifier == null) {
        	// Read once and cached, so later changes to the HttpsURLConnection default are not
        	// picked up here.
        	sDefaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        }
        return sDefaultHostnameVerifier;
    }
	
	private ConnectionResponse getErrorMessage(int errorCode, String customErrorMessage,int requestId){
		String errorMessage = null;
		
		ConnectionResponse sessionResponse = new ConnectionResponse();
		sessionResponse.setRequestId(requestId);
		// A code with no case here returns a response carrying only the request id, with no
		// message or code set.
		switch(errorCode){
	      case Constants.CONNECTION_SOCKETTIMEOUT_EXCEPTION:
	    	  errorMessage = "SocketTimeoutException";
	    	  sessionResponse.setErrorMessage(errorMessage);
	          sessionResponse.setResponseCode(errorCode);
	      	  break;
	      case Constants.CONNECTION_CLIENT_PROTOCOL_EXCEPTION:
	    	  errorMessage = "ClientProtocolException";
	    	  sessionResponse.setErrorMessage(errorMessage);
	          sessionResponse.setResponseCode(errorCode);
	          break;
	      case Constants.CONNECTION_IO_EXCEPTION:
	    	  errorMessage = "IOEXCEPTION";
	    	  sessionResponse.setErrorMessage(errorMessage);
	          sessionResponse.setResponseCode(errorCode);
	    	  break;
	      case Constants.CONNECTION_UNSUPPORTED_ENCODEING_EXCEPTION:
	    	  errorMessage = "UnsupportedEncodingException";
	    	  sessionResponse.setErrorMessage(errorMessage);
	          sessionResponse.setResponseCode(errorCode);
	    	  break;
	      case Constants.CONNECTION_CERTIFICATE_EXCEPTION:
	    	  errorMessage = "SSL Certificate Exception";
	    	  sessionResponse.setErrorMessage(errorMessage);
	          sessionResponse.setResponseCode(errorCode);
	    	  break;
	    	  
	    }
		return sessionResponse;
	}

	@Override
	public void handleConnection() {
		
	}
}
