package com.allevio.android.bean;

import java.util.List;
import java.util.Map;

/**
 * Holds one request's result: the id of the request it answers, the body for a 200 or 201, and
 * the response code and error message for every other outcome. Codes stay 0 until set.
 */
public class ConnectionResponse {
    private int requestId;
    private String responseString;
    private int responseCode;
    private String errorMessage;
    private Map<String, List<String>> connectionResponseHeader;

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * @return the response body, or null when the request failed.
     */
    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setConnectionResponseHeader(Map<String, List<String>> connectionResponseHeader) {
        this.connectionResponseHeader = connectionResponseHeader;
    }
}
