/*
 * Posts a user id and auth token to the medical and emergency details endpoint and parses the
 * reply into an EmergencyAndMedicalModel. Both values are fixed at construction. executeRequest
 * uses them for the headers and for the form body, and onFinished fills the model that getResponse
 * returns once onTaskCompleted has fired.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.EmergencyAndMedicalModel;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class SettingsApi extends APIBaseClass {

    private String mAuth;
    private EmergencyAndMedicalModel mEmergencyAndMedicalModel;
    private String mUserId;

    /**
     * The token serves twice, once in the request headers and again as the auth_token form field.
     */
    public SettingsApi(String userId, String authToken){
        this.mUserId = userId;
        this.mAuth = authToken;
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id",mUserId);
        param.put("auth_token", mAuth);
        return param;
    }

    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        // A full fixed address is used here rather than a path passed to getUrl.
        ConnectionRequest connectionRequest = new ConnectionRequest("https://app.portal.example/api/v1/view_medical_emergency_details", this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setHeaders(Utility.createRequestHeader(mAuth));
        // The body is rebuilt from createRequestData on each call, so it always carries the
        // constructor values.
        connectionRequest.setPostMapvalue(createRequestData());
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    /**
     * Builds a one-entry header map whose Authorization value is "Bearer " followed by the token,
     * so a token abc gives "Bearer abc".
     */
    protected HashMap createRequestHeader() {
        HashMap map = new HashMap();
        map.put("Authorization", "Bearer " + mAuth);
        return map;
    }


    @Override
    public void onFinished(ConnectionResponse connectionResponse) {
        // If there is no response, no callback runs. If there is a body, it is parsed and reported
        // as complete. If the body is missing, the HTTP code goes to onErrorOccur.
        if (connectionResponse != null
                && connectionResponse.getResponseString() != null) {
            Gson gson = new Gson();
            mEmergencyAndMedicalModel = gson.fromJson(connectionResponse.getResponseString(),
                    EmergencyAndMedicalModel.class);
            onTaskCompleteCallBack.onTaskCompleted(this,
                    connectionResponse.getRequestId());
        } else if (connectionResponse != null) {
            onTaskCompleteCallBack.onErrorOccur(this,
                    connectionResponse.getResponseCode());
        }
    }

    public EmergencyAndMedicalModel getResponse(){
        return mEmergencyAndMedicalModel;
    }

    @Override
    protected void processResponse(String responseString) {
        // Only prints the string, because parsing happens in onFinished.
        System.out.println(responseString);
    }

}
