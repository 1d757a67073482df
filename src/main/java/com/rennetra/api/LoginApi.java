/*
 * Submits an email to the verify_email endpoint as a POST form, together with a fixed app target,
 * two version fields and a login-flow flag, and parses the reply into a LoginModel. Unlike the
 * requests that hard-code a full address, this one passes a relative path to getUrl, so the final
 * address depends on APIBaseClass. The callback is stored before queuing on the shared connection
 * pool, and onFinished uses it to report the outcome.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.LoginModel;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;
import com.allevio.android.util.Log;

import java.util.HashMap;

public class LoginApi extends APIBaseClass {

    private static final String TAG = "LoginApi";
    private LoginModel mLoginModel;
    private String mUserEmail;

    public LoginApi(String userEmail){
        mUserEmail = userEmail;
    }


    @Override
    protected HashMap<String, String> createRequestData() {
        // Only the email varies between calls; the other four entries are literals sent unchanged
        // every time.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("email", mUserEmail);
        hashMap.put("app_target", "com.example.memberapp");
        hashMap.put("version_number", "37");
        hashMap.put("version_name", "8.0.0");
        hashMap.put("newLoginFlowImplemented", "1");
        return hashMap;
    }

    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        ConnectionRequest connectionRequest = new ConnectionRequest(
                getUrl("/api/v1/verify_email"), this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        ConnectionPool.getInstance().executeRequest(connectionRequest);
        // Logs the final URL at verbose level after the request has been handed to the pool.
        Log.v(TAG, connectionRequest.getUrl());
    }

    @Override
    public void onFinished(ConnectionResponse connectionResponse){
            // A non-null body is parsed and reported as completed. A missing body is reported with
            // the response code, and a null response produces no callback.
            if (connectionResponse != null && connectionResponse.getResponseString() != null) {
                mLoginModel = new Gson().fromJson(connectionResponse.getResponseString(), LoginModel.class);
                onTaskCompleteCallBack.onTaskCompleted(this,connectionResponse.getRequestId());
            } else if (connectionResponse != null) {
                onTaskCompleteCallBack.onErrorOccur(this, connectionResponse.getResponseCode());
            }
    }

    @Override
    protected void processResponse(String responseString) {
        // Logs the raw reply at verbose level; nothing in this class calls it.
        Log.v(TAG, responseString);
    }

    /**
     * Returns null until a successful onFinished has parsed a reply.
     */
    public LoginModel getResponse() {

        return mLoginModel;
    }

}
