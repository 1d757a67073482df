/*
 * Reports a wrong attempt for a user by posting the user id and a fixed app target to a path
 * resolved by getUrl, with headers built from a token stored in shared preferences. executeRequest
 * stores the callback, reads the token, builds the request and queues it on the ConnectionPool.
 * onFinished parses the JSON reply into a WrongAttemptModel and signals completion, and
 * getResponse returns it afterwards.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.WrongAttemptModel;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

/**
 * WrongAttemptApi
 */
public class WrongAttemptApi extends APIBaseClass {


  private  WrongAttemptModel mWrongAttemptModel;
  private  String mUser_Id;
  /**
   * Not set by the constructor; executeRequest fills it from preferences each time it runs.
   */
  private  String mAuthToken;
    public  WrongAttemptApi(String user_id){
        mUser_Id=user_id;
    }
    @Override
    protected HashMap<String, String> createRequestData() {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("user_id",mUser_Id);
        // The app target is a fixed literal, not taken from the constructor.
        requestData.put("app_target","com.example.mobileapp");
        return requestData;
    }

    @Override
    protected void processResponse(String responseString) {
        System.out.println(responseString);
    }
    @Override

    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
       this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        // Read at send time with "" as the default, so a missing stored token yields headers built
        // from an empty token.
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        String url=getUrl("/api/v1/wrong_attempt");
       ConnectionRequest connectionRequest = new ConnectionRequest(url,this,requestId);
       connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
      connectionRequest.setPostMapvalue(createRequestData());
        HashMap<String, String> headerMap = Utility.createRequestHeader(mAuthToken);
        connectionRequest.setHeaders(headerMap);
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }
    @Override
    public void onFinished(ConnectionResponse response) {
        if (response != null && response.getResponseString() != null) {
            Gson gson = new Gson();
            // The body is parsed as plain JSON with no decryption.
            mWrongAttemptModel = gson.fromJson(response.getResponseString(), WrongAttemptModel.class);
            onTaskCompleteCallBack.onTaskCompleted(this, response.getRequestId());
        } else if (response != null) {
            // A response without a body reports its code; a null response triggers neither
            // callback.
            onTaskCompleteCallBack.onErrorOccur(this, response.getResponseCode());
        }
    }

    /**
     * Null until onFinished has parsed a body.
     */
    public WrongAttemptModel getResponse() {
        return this.mWrongAttemptModel;
    }
}
