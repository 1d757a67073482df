/*
 * Posts a service key along with fixed version and login-flow fields, without auth headers, and
 * parses the plain JSON reply into a VerifyServiceKeyResponseModel. executeRequest stores the
 * callback and queues the request on the ConnectionPool. onFinished parses and logs the body, then
 * signals completion, after which getResponse returns the model.
 */
package com.rennetra.api;

import android.util.Log;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.VerifyServiceKeyResponseModel;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

/**
 * API Verify Service Key
 */
public class VerifyServiceKeyApi extends APIBaseClass {

    private static final String TAG = "VerifyServiceKeyApi";

    private VerifyServiceKeyResponseModel mVerifyServiceKeyResponseModel;
    private String mServiceKey;

    public VerifyServiceKeyApi(String serviceKey) {

        mServiceKey = serviceKey;
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        HashMap<String, String> requestMap = new HashMap<String, String>();
        // The key is sent as given, and both store targets are sent as empty strings.
        requestMap.put("service_key", mServiceKey);

        requestMap.put("version_number", "37");
        requestMap.put("version_name", "8.0.0");
        // Sent as the string "1", as the form map only holds strings.
        requestMap.put("newLoginFlowImplemented", "1");
        requestMap.put("play_store_target", "");
        requestMap.put("app_store_target", "");
        return requestMap;
    }

    @Override
    protected void processResponse(String responseString) {
        // Only logs the text; nothing in this class calls it.
        com.rennetra.util.Log.v(TAG, responseString);

    }


    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;

        // The relative path becomes a full address through the inherited getUrl.
        String url = getUrl("/api/v1/verify_servicekey");
        ConnectionRequest connectionRequest = new ConnectionRequest(url, this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        ConnectionPool.getInstance().executeRequest(connectionRequest);
        // Logs the resolved address after the request has been queued.
        Log.v(TAG, connectionRequest.getUrl());
    }

    @Override
    public void onFinished(ConnectionResponse response) {
        if (response != null && response.getResponseString() != null) {
            Gson gson = new Gson();
            // The body is parsed directly, with no decryption step.
            mVerifyServiceKeyResponseModel = gson.fromJson(response.getResponseString(), VerifyServiceKeyResponseModel.class);
            com.rennetra.util.Log.e(TAG, "Response - " + response.getResponseString());
            onTaskCompleteCallBack.onTaskCompleted(this, response.getRequestId());
        } else if (response != null) {
            onTaskCompleteCallBack.onErrorOccur(this, response.getResponseCode());
        }
    }

    /**
     * Null until onFinished has parsed a body.
     */
    public VerifyServiceKeyResponseModel getResponse() {
        return this.mVerifyServiceKeyResponseModel;
    }

}
