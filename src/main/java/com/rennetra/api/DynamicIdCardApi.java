/*
 * Fetches an ID card record for one id, with the id appended to the URL path and a token read from
 * shared preferences at send time for the auth header. executeRequest reads the token, stores the
 * callback and passes the request, with this object as listener, to the shared connection pool.
 * onFinished parses the JSON body into the public dynamicIdCard field and then signals the
 * callback. No HTTP method is set here, so the request uses whatever default ConnectionRequest
 * applies.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.DynamicIdCard;
import com.rennetra.util.Log;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;

import java.io.File;
import java.util.HashMap;

public class DynamicIdCardApi extends APIBaseClass {

    private static final String TAG = "DynamicIdCardApi";
    private String mId;
    private String mUserId;
    /**
     * Public, and also returned by getResponse; it is assigned only when a response with a body
     * arrives.
     */
    public DynamicIdCard dynamicIdCard;
    private String mAuthToken;

    public DynamicIdCardApi(String userId, String id) {
        mUserId = userId;
        mId = id;
    }

    @Override
    protected void processResponse(String responseString) {
        Log.d(TAG, "responseString "+ responseString);
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        // No body map is built, because the id travels in the URL path.
        return null;
    }


    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        Log.d(TAG, "in executeRequest ");
        Log.d(TAG, "ApiConstant.DYNAMIC_ID_CARD https://app.memberportal.example/api/v1/getIdCard");
        Log.d(TAG, "getUrl " + getUrl("https://app.memberportal.example/api/v1/getIdCard"));
        Log.d(TAG, "requestId "+ requestId);
        // The token is reread on every call, so a token saved after construction is still used. An
        // empty string is the fallback when none is stored.
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");

        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        // File.separator is "/" on Android, so an id of 42 yields a URL ending in "getIdCard/42".
        ConnectionRequest connectionRequest = new ConnectionRequest("https://app.memberportal.example/api/v1/getIdCard"
                + File.separator + mId, this, requestId);
        connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }


    @Override
    public void onFinished(ConnectionResponse connectionResponse){
        Log.d(TAG, "in onfinished " +"connectionResponse "+connectionResponse+ ", response string "
                + (connectionResponse != null ? connectionResponse.getResponseString() : null));
                    // A non-null body is parsed and reported as completed. A missing body is
                    // reported with the response code, and a null response produces no callback.
                    if (connectionResponse != null && connectionResponse.getResponseString() != null) {
                dynamicIdCard = new Gson().fromJson(connectionResponse.getResponseString(), DynamicIdCard.class);
                Log.d(TAG, "connectionResponse.getResponseString() : " +connectionResponse.getResponseString());
                onTaskCompleteCallBack.onTaskCompleted(this,connectionResponse.getRequestId());
            } else if (connectionResponse != null) {
                onTaskCompleteCallBack.onErrorOccur(this, connectionResponse.getResponseCode());
            }

    }

    public DynamicIdCard getResponse() {

        return dynamicIdCard;
    }

}
