/*
 * Fetches a user's emergency contacts with a POST that carries the user id and auth token in the
 * form body and again in headers built by Utility.createRequestHeader. executeRequest stores the
 * callback, builds the request and queues it on the ConnectionPool. onFinished parses the JSON
 * body into a ViewEmergencyContactsModel and signals completion, after which getResponse returns
 * the model.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.ViewEmergencyContactsModel;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

/**
 * API View Emergency Contacts
 */
public class ViewEmergencyContactsApi extends APIBaseClass {

    private static final String TAG = "ViewEmergencyContactsApi";

    private ViewEmergencyContactsModel mViewEmergencyContactsModel;
    private String mUserId;
    /**
     * Supplied by the caller, unlike classes that read the token from preferences.
     */
    private String mAuthToken;

    public ViewEmergencyContactsApi(String userId, String authToken) {

        mUserId = userId;
        mAuthToken = authToken;
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("user_id", mUserId);
        // The token goes into the form body here and also into the headers in executeRequest.
        requestMap.put("auth_token", mAuthToken);
        return requestMap;
    }

    @Override
    protected void processResponse(String responseString) {
        // Prints the text to standard output; onFinished does not call this method.
        System.out.println(responseString);
    }


    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        // A fixed full address is used here instead of going through getUrl.
        String url = "https://app.portal-host.example/api/v1/view_emergency_contact";
        ConnectionRequest connectionRequest = new ConnectionRequest(url, this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        // Headers are set from the same token that the constructor received.
        HashMap<String, String> headerMap = Utility.createRequestHeader(mAuthToken);
        connectionRequest.setHeaders(headerMap);
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    @Override
    public void onFinished(ConnectionResponse response) {
        if (response != null && response.getResponseString() != null) {
            Gson gson = new Gson();
            // The body is parsed as plain JSON with no decryption.
            mViewEmergencyContactsModel = gson.fromJson(response.getResponseString(), ViewEmergencyContactsModel.class);

            onTaskCompleteCallBack.onTaskCompleted(this, response.getRequestId());
        } else if (response != null) {
            // A response without a body reports its code; a null response notifies no one.
            onTaskCompleteCallBack.onErrorOccur(this, response.getResponseCode());
        }
    }

    public ViewEmergencyContactsModel getResponse() {
        return this.mViewEmergencyContactsModel;
    }

}
