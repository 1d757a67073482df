/*
 * Posts a user's medical details (name, age, weight, blood group, allergies and medication) as a
 * form to the edit_medical_history endpoint. The constructor stores the values, and
 * createRequestData maps them to form keys when the request is sent. executeRequest attaches the
 * map and an auth header, registers the callback and queues the request on the shared connection
 * pool. onFinished parses the reply into a model that getResponse returns after onTaskCompleted
 * fires.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.EditMedicalHistoryModel;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class EditMedicalHistoryApi extends APIBaseClass {

    private static final String TAG = "EditMedicalHistoryApi";
    private EditMedicalHistoryModel mEditMedicalHistoryModel;
    private String mUserId;
    private String mUserName;
    private String mUserAge;
    private String mUserWeight;
    private String mUserBloodGroup;
    private String mUserAllergies;
    private String mUserMedication;
    private String mAuthToken;


    /**
     * Every value arrives as a string, so numeric fields such as age and weight are passed on
     * unparsed; "34" is sent as "34", and nothing is checked for range or null.
     */
    public EditMedicalHistoryApi(String userId, String name, String age, String weight, String bloodGroup,
                                 String allergies, String medications, String authToken) {
        mUserId = userId;
        mUserName = name;
        mUserAge = age;
        mUserWeight = weight;
        mUserBloodGroup = bloodGroup;
        mUserAllergies = allergies;
        mUserMedication = medications;
        mAuthToken = authToken;
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        // The auth token goes into the form as auth_token and is also sent in the header set in
        // executeRequest.
        HashMap<String, String> data = new HashMap<>();
        data.put("user_id", mUserId);
        data.put("name", mUserName);
        data.put("age", mUserAge);
        data.put("weight", mUserWeight);
        data.put("blood_group", mUserBloodGroup);
        data.put("allergies", mUserAllergies);
        data.put("medication", mUserMedication);
        data.put("auth_token", mAuthToken);
        return data;
    }

    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        ConnectionRequest connectionRequest = new ConnectionRequest(
                "https://app.memberportal.example/api/v1/edit_medical_history", this,
                requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        // The map is built here, so it reflects the field values at send time.
        connectionRequest.setPostMapvalue(createRequestData());
        connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    @Override
    public void onFinished(ConnectionResponse connectionResponse) {
        // A non-null body is parsed and reported as completed. A missing body is reported with the
        // response code, and a null response produces no callback.
        if (connectionResponse != null && connectionResponse.getResponseString() != null) {
            mEditMedicalHistoryModel = new Gson().fromJson(connectionResponse.getResponseString(),
                    EditMedicalHistoryModel.class);
            onTaskCompleteCallBack.onTaskCompleted(this, connectionResponse.getRequestId());
        } else if (connectionResponse != null) {
            onTaskCompleteCallBack.onErrorOccur(this, connectionResponse.getResponseCode());
        }
    }

    @Override
    protected void processResponse(String responseString) {
        // Prints the raw reply to standard output; nothing in this class calls it.
        System.out.println(responseString);
    }

    /**
     * Returns null until a successful onFinished has parsed a reply.
     */
    public EditMedicalHistoryModel getResponse() {
        return mEditMedicalHistoryModel;
    }

}
