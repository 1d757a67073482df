/*
 * Posts a user id and a notification id to the push notification status endpoint and keeps the
 * parsed UpdateNoficationResponse. executeRequest stores the callback, reads the auth token for
 * the headers and sends the request through the connection pool. onFinished parses and logs the
 * body, then signals the callback. The status, failure and cancel overrides only call the base
 * class, so those events behave as the inherited code does.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.UpdateNoficationResponse;
import com.rennetra.util.Log;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class UpdatePushNotificationStatusAPI extends APIBaseClass{
    /**
     * Null until a reply body has been parsed, and read through getUpdateNoficationResponse.
     */
    private UpdateNoficationResponse updateNoficationResponse;
    private String mAuthToken;
    private static final String TAG = "UpdatePushNotificationStatusAPI";
    private String mUserId;
    private String mNotidicationId;

    /**
     * The notification id is sent under the notification_id key and the user id under user_id.
     */
    public UpdatePushNotificationStatusAPI(String userId, String notification_id){
        this.mUserId  = userId;
        this.mNotidicationId  = notification_id;

    }

    @Override
    protected HashMap<String, String> createRequestData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id",mUserId);
        param.put("notification_id",mNotidicationId);
        return param;
    }

    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        // The token is fetched when the request is sent, not when the object is built.
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue(
                "authToken", "");
        ConnectionRequest connectionRequest = new ConnectionRequest(
                "https://app.portal.example/api/v1/updatePushNotificationStatus", this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    @Override
    public void status(Constants.ConnectionStatus connectionStatus) {
        super.status(connectionStatus);
    }

    @Override
    public void connectionFailed(ConnectionResponse connectionResponse) {
        super.connectionFailed(connectionResponse);
    }

    @Override
    public void connectionCanceled() {
        super.connectionCanceled();
    }

    @Override
    public void onFinished(ConnectionResponse connectionResponse) {
        // A body is parsed and reported as success. A missing body sends the HTTP code to
        // onErrorOccur. A null response triggers no callback.
        if (connectionResponse != null
                && connectionResponse.getResponseString() != null) {
            Gson gson = new Gson();
            updateNoficationResponse = gson.fromJson(connectionResponse.getResponseString(), UpdateNoficationResponse.class);
            // The raw body is logged at error level on every reply that has a body.
            Log.e(TAG, "Response - " + connectionResponse.getResponseString());
            onTaskCompleteCallBack.onTaskCompleted(this,
                    connectionResponse.getRequestId());
        } else if (connectionResponse != null) {
            onTaskCompleteCallBack.onErrorOccur(this,
                    connectionResponse.getResponseCode());
        }
    }

    /**
     * Left empty, because the reply is handled entirely in onFinished.
     */
    @Override
    protected void processResponse(String responseString) {

    }

    public UpdateNoficationResponse getUpdateNoficationResponse(){
        return updateNoficationResponse;
    }
}
