/*
 * Sends an edit of one emergency contact as a POST form to the edit_emergency_contact endpoint.
 * The constructor captures every field, and createRequestData turns them into the form map at send
 * time. executeRequest attaches that map and an auth header, registers the callback and queues the
 * request on the shared connection pool. The pool calls back onFinished, which parses the reply
 * into a model that getResponse returns once onTaskCompleted has fired.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.EditEmergencyContactModel;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class EditEmergencyContactsApi extends APIBaseClass {

    private static final String TAG = "EditEmergencyContactsApi";
    private EditEmergencyContactModel mEditEmergencyContactModel;
    private String mId;
    private String mUserId;
    private String mName;
    private String mHome;
    private String mMobile;
    private String mWork;
    private String mRelation;
    private String mDefaultContactNumber;
    private String mAuthToken;

    /**
     * Values are stored as given with no checks, so a null argument becomes a null value in the
     * form map, which HashMap allows.
     */
    public EditEmergencyContactsApi(String userId, String id, String name, String home, String mobile, String work,
                                    String relation, String defaultContactNumber, String authToken) {
        mUserId = userId;
        mId = id;
        mName = name;
        mHome = home;
        mMobile = mobile;
        mWork = work;
        mRelation = relation;
        mAuthToken = authToken;
        mDefaultContactNumber = defaultContactNumber;
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        // Keys are the form field names the server reads. The auth token is sent twice: here as
        // auth_token, and again in the header set in executeRequest.
        HashMap<String, String> data = new HashMap<>();
        data.put("user_id", mUserId);
        data.put("id", mId);
        data.put("name", mName);
        data.put("home", mHome);
        data.put("mobile", mMobile);
        data.put("work", mWork);
        data.put("relation", mRelation);
        data.put("default_contact_number", mDefaultContactNumber);
        data.put("auth_token", mAuthToken);

        return data;
    }

    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        ConnectionRequest connectionRequest = new ConnectionRequest(
                "https://app.memberportal.example/api/v1/edit_emergency_contact", this,
                requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        // The map is built at this point, so it reflects the field values at send time rather than
        // at construction.
        connectionRequest.setPostMapvalue(createRequestData());
        connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    @Override
    public void onFinished(ConnectionResponse connectionResponse) {
        // A non-null body is parsed and reported as completed. A missing body is reported with the
        // response code, and a null response produces no callback.
        if (connectionResponse != null && connectionResponse.getResponseString() != null) {
            mEditEmergencyContactModel = new Gson().fromJson(connectionResponse.getResponseString(),
                    EditEmergencyContactModel.class);

            System.out.println(connectionResponse.getResponseString());
            onTaskCompleteCallBack.onTaskCompleted(this, connectionResponse.getRequestId());
        } else if (connectionResponse != null) {
            onTaskCompleteCallBack.onErrorOccur(this, connectionResponse.getResponseCode());
        }
    }

    @Override
    protected void processResponse(String responseString) {
        System.out.println(responseString);
    }

    /**
     * Returns null until a successful onFinished has parsed a reply.
     */
    public EditEmergencyContactModel getResponse() {
        return mEditEmergencyContactModel;
    }

}
