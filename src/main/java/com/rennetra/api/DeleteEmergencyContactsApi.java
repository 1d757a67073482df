/*
 * Deletes one emergency contact by POSTing the user id, the contact id and the auth token as form
 * fields, with the same token also used to build the request headers. All three values come from
 * the constructor, so each instance is bound to one contact. executeRequest records the callback
 * and queues the request with this object as listener. onFinished parses the JSON body into the
 * model that getResponse returns before notifying the callback.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.DeleteEmergencyContactsModel;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class DeleteEmergencyContactsApi extends APIBaseClass
{
    private static final String TAG = "DeleteEmergencyContactsApi";
    private String mUserId;
    private String mId;
    private String mAuthToken;
    private DeleteEmergencyContactsModel mDeleteEmergencyContactsModel;

    public DeleteEmergencyContactsApi(String userId, String id, String authToken)
    {
        mUserId = userId;
        mId = id;
        mAuthToken = authToken;
    }

    @Override
    protected HashMap<String, String> createRequestData()
    {
        // Null constructor arguments are stored as null map values rather than skipped, so all
        // three keys are always present.
        HashMap<String, String> keyValuePairs = new HashMap<String, String>();
        keyValuePairs.put("user_id", mUserId);
        keyValuePairs.put("id", mId);
        keyValuePairs.put("auth_token", mAuthToken);
        return keyValuePairs;
    }

    @Override
    public void executeRequest(int taskId, OnTaskCompleteCallBack callBack)
    {

        // Set before queuing so onFinished can report through the inherited field.
        onTaskCompleteCallBack = callBack;
        ConnectionRequest connectionRequest = new ConnectionRequest("https://app.healthplan.example/api/v1/delete_emergency_contact", this, taskId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    @Override
    public void onFinished(ConnectionResponse connectionResponse)
    {
        // Success is decided only by the presence of a body. Without one, the response code goes
        // to onErrorOccur; a null response calls neither method.
        if (connectionResponse != null && connectionResponse.getResponseString() != null)
        {
            Gson gson = new Gson();
            mDeleteEmergencyContactsModel = gson.fromJson(connectionResponse.getResponseString(), DeleteEmergencyContactsModel.class);
            System.out.println(connectionResponse.getResponseString());
            onTaskCompleteCallBack.onTaskCompleted(this, connectionResponse.getRequestId());
        }
        else if (connectionResponse != null)
        {
            onTaskCompleteCallBack.onErrorOccur(this, connectionResponse.getResponseCode());
        }
    }

    /**
     * Null until a body has been parsed; an error response does not clear an earlier result.
     */
    public DeleteEmergencyContactsModel getResponse()
    {
        return mDeleteEmergencyContactsModel;
    }

    @Override
    protected void processResponse(String responseString)
    {
        System.out.println(responseString);
    }
}
