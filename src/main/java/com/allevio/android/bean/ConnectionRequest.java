package com.allevio.android.bean;

import com.allevio.android.connection.ResponseHandler;
import com.allevio.android.util.Constants;

import java.util.HashMap;

import org.apache.http.auth.UsernamePasswordCredentials;

/**
 * Holds one request's settings. Unless changed, a request is an HTTPS GET with string input and
 * string output, SSL_VALIDATE, zip off and port -1.
 */
public class ConnectionRequest {
    private String url;
    private String inputAsString;
    private Constants.OutPutType outputType = Constants.OutPutType.STRING;
    private Constants.ProtocolType protocolTtype = Constants.ProtocolType.HTTPS;
    private Constants.HttpMethod httpMethod = Constants.HttpMethod.GET;
    /**
     * Stays -1 until setPort is called; setPort stores any value without a range check.
     */
    private int port = Constants.CONNECTION_PORT_DEFAULT;
    private Constants.ConnectionCertificate isSSLCertificateNeeded = Constants.ConnectionCertificate.SSL_VALIDATE;
    private HashMap<String, String> headers = new HashMap<String, String>();
    private Constants.InputType inputType = Constants.InputType.STRING;
    private boolean isZipEnable = false;
    private HashMap<String, String> postMapValue = new HashMap<String, String>();
    private int requestId;
    private ResponseHandler responseHandler;
    /**
     * No default here, so this stays null until setConnectionPriority is called.
     */
    private Constants.ConnectionPriority connectionPriority;
    /**
     * Null until setUsernamePasswordCredentials is called.
     */
    private UsernamePasswordCredentials usernamePasswordCredentials;

    /**
     * Initialize the url and ResponseHandle for a request.
     *
     * @param url    http url of the connection to make.
     * @param handle response callback from connection.
     */
    public ConnectionRequest(String url, ResponseHandler handle, int requestId) {
        // Neither url nor handle is checked for null; every other field keeps its default.
        this.url = url;
        this.responseHandler = handle;
        this.requestId = requestId;
    }

    /**
     * @return url.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Set url string.
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return POST parameter string.
     */
    public String getPostString() {
        return inputAsString;
    }

    /**
     * Set POST parameter string.
     *
     * @param inputAsString
     */
    public void setPostString(String inputAsString) {
        // Switches the input type back to STRING but leaves the method and any earlier map
        // untouched. A request that had a map set stays POST, and one that never did stays GET.
        setInputType(Constants.InputType.STRING);
        this.inputAsString = inputAsString;
    }

    /**
     * @return Output type associated with request.
     */
    public Constants.OutPutType getOutputType() {
        return outputType;
    }

    /**
     * Set output type.
     *
     * @param outputType
     */
    public void setOutputType(Constants.OutPutType outputType) {
        this.outputType = outputType;
    }

    /**
     * @return Protocol of this request.
     */
    public Constants.ProtocolType getProtocolTtype() {
        return protocolTtype;
    }

    /**
     * Set protocol of this request.
     *
     * @param protocolTtype
     */
    public void setProtocolTtype(Constants.ProtocolType protocolTtype) {
        this.protocolTtype = protocolTtype;
    }

    /**
     * Get type of http method.
     *
     * @return
     */
    public Constants.HttpMethod getHttpMethod() {
        return httpMethod;
    }

    /**
     * Set type of http method.
     *
     * @param httpMethod
     */
    public void setHttpMethod(Constants.HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    /**
     * Get custom port.
     *
     * @return
     */
    public int getPort() {
        return port;
    }

    /**
     * Set custom port.
     *
     * @param port
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Get SSL type.
     *
     * @return
     */
    public Constants.ConnectionCertificate getIsSSLCertificateNeeded() {
        return isSSLCertificateNeeded;
    }

    /**
     * Set SSL type.
     *
     * @param isSSLCertificateNeeded
     */
    public void setIsSSLCertificateNeeded(
            Constants.ConnectionCertificate isSSLCertificateNeeded) {
        this.isSSLCertificateNeeded = isSSLCertificateNeeded;
    }

    /**
     * Get header information.
     *
     * @return
     */
    public HashMap<String, String> getHeaders() {
        // Returns the stored map itself, so adding entries to the result changes this request's
        // headers.
        return headers;
    }

    /**
     * Set header information.
     *
     * @param headers
     */
    public void setHeaders(HashMap<String, String> headers) {
        // Replaces the default empty map with the given reference; passing null leaves the request
        // with no header map.
        this.headers = headers;
    }

    /**
     * Get type of input(STRING/NAME_PAIR)
     *
     * @return
     */
    public Constants.InputType getInputType() {
        return inputType;
    }

    /**
     * Private so the input type changes only through setPostString and setPostMapvalue, and always
     * names whichever payload was set last.
     */
    private void setInputType(Constants.InputType inputType) {
        this.inputType = inputType;
    }

    /**
     * Get post string in form if map value.
     *
     * @return
     */
    public HashMap<String, String> getNameValuePairs() {
        return postMapValue;
    }

    /**
     * Set post map string.
     *
     * @param postMapValue
     */
    public void setPostMapvalue(HashMap<String, String> postMapValue) {
        // Passing a map makes this a name-value request and forces the method to POST, overriding
        // any earlier setHttpMethod. Call setHttpMethod afterwards to use another method.
        setInputType(Constants.InputType.NAME_PAIR);
        this.postMapValue = postMapValue;
        this.httpMethod = Constants.HttpMethod.POST;
    }

    /**
     * Set response callback.
     *
     * @param responseHandler handler to send response back.
     */
    public void setResponseHandler(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;

    }

    /**
     * Get response handler associated with this request.
     *
     * @return
     */
    public ResponseHandler getResponseHandler() {
        return responseHandler;
    }

    /**
     * Set connection priority for this request.
     *
     * @param connectionPriority
     */
    public void setConnectionPriority(Constants.ConnectionPriority connectionPriority) {
        this.connectionPriority = connectionPriority;
    }

    /**
     * Get Connection Priority of this request.
     *
     * @return Connection Priority.
     */
    public Constants.ConnectionPriority getConnectionPriority() {
        return connectionPriority;
    }


    /*
    * Get Username & Password credentials of this request.
    * */
    public UsernamePasswordCredentials getUsernamePasswordCredentials() {
        return usernamePasswordCredentials;
    }

    /*
    * Set Username & Password credentials of this request.
    * */
    public void setUsernamePasswordCredentials(UsernamePasswordCredentials usernamePasswordCredentials) {
        this.usernamePasswordCredentials = usernamePasswordCredentials;

    }

    /**
     * Get Id of this request.
     *
     * @return
     */
    public int getRequestId() {
        return requestId;
    }

    /**
     * Set Id of this request.
     *
     * @param requestId
     */
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * @return if zip compression is required for data or not.
     */
    public boolean isZipEnable() {
        return isZipEnable;
    }

    /**
     * Enable data compression.
     *
     * @param isZipEnable true if data compression required else false.
     */
    public void setZipEnable(boolean isZipEnable) {
        this.isZipEnable = isZipEnable;
    }
}
