/*
 * Changes a user's PIN by posting the user id, the PIN, a change-password flag and a fixed app
 * target to the update_pin path. The three values come from the constructor. executeRequest reads
 * the stored auth token for the headers, resolves the path through getUrl and sends the request
 * through the shared pool. onFinished turns the reply body into the UpdatePinModel that
 * getResponse returns.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.UpdatePinModel;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class UpdatePinApi extends APIBaseClass {

    private static final String TAG = "UpdatePinApi";
    private String mUserId;
    private String mUserPin;
    private String mChangePassword;
    private UpdatePinModel mUpdatePinModel;
    private String mAuthToken;


    /**
     * Values are stored as given. The pin is later sent under the password key and changePassword
     * under change_password.
     */
    public UpdatePinApi(String userId, String pin, String changePassword) {
        this.mUserId = userId;
        this.mUserPin = pin;
        this.mChangePassword = changePassword;
    }

    @Override
    protected HashMap<String, String> createRequestData() {

        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", mUserId);
        param.put("password", mUserPin);
        param.put("change_password", mChangePassword);
        // The same app identifier is sent with every request, whatever the constructor received.
        param.put("app_target","com.example.planapp");

        return param;
    }

    @Override
    public void executeRequest(int requestId,
                               OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        // Read on each call so that the current session token goes into the headers.
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue(
                "authToken", "");
        ConnectionRequest connectionRequest = new ConnectionRequest(
                getUrl("/api/v1/update_pin"), this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
        ConnectionPool.getInstance().executeRequest(connectionRequest);

    }

    @Override
    public void onFinished(ConnectionResponse connectionResponse) {
        // If there is a body, the model is parsed and success is reported. Without a body, the
        // HTTP code goes to onErrorOccur. A null response triggers no callback.
        if (connectionResponse != null
                && connectionResponse.getResponseString() != null) {
            Gson gson = new Gson();
            mUpdatePinModel = gson.fromJson(connectionResponse.getResponseString(), UpdatePinModel.class);
            onTaskCompleteCallBack.onTaskCompleted(this,
                    connectionResponse.getRequestId());
        } else if (connectionResponse != null) {
            onTaskCompleteCallBack.onErrorOccur(this,
                    connectionResponse.getResponseCode());
        }

    }

    public UpdatePinModel getResponse(){
        return mUpdatePinModel;
    }

    @Override
    protected void processResponse(String responseString) {
        // Only prints the string, because the model comes from onFinished.
        System.out.println(responseString);
    }
}
