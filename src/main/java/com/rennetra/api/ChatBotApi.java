/*
 * Posts the current user's id to the chatbot endpoint and keeps the parsed reply in the public
 * chatBotModel field. executeRequest stores the callback and reads the saved auth token. It then
 * builds a POST whose form body comes from createRequestData and hands it to the shared connection
 * pool, with this object as listener. The reply arrives in onFinished, which parses the JSON with
 * Gson before notifying the callback, so chatBotModel is already set when onTaskCompleted runs.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.ChatBotModel;
import com.rennetra.util.Log;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class ChatBotApi extends APIBaseClass {

    private static final String TAG = "ChatBotApi";

    @Override
    protected HashMap<String, String> createRequestData() {
        // The body holds a single entry, and a null user id is still stored because HashMap
        // accepts null values.
        HashMap<String, String> keyValuePairs = new HashMap<String, String>();
        keyValuePairs.put("user_id", mUserId);
        return keyValuePairs;
    }

    private String mAuthToken;
    private String mUserId;

    /**
     * Public, so a caller can read it once onTaskCompleted fires; it stays null until a response
     * body has been parsed.
     */
    public ChatBotModel chatBotModel;

    public ChatBotApi(String userId) {
        this.mUserId = userId;
    }

    @Override
    protected void processResponse(String responseString) {
        Log.d(TAG, "responseString " + responseString);
    }

    @Override
    public void executeRequest(int taskId, OnTaskCompleteCallBack callBack) {
        Log.d(TAG, "in executeRequest ");
        Log.d(TAG, "ApiConstant.CHATBOT https://app.healthplan.example/api/v1/chatbot");
        Log.d(TAG, "requestId "+  taskId);
        // Assigned before the request is handed to the pool, so onFinished has a callback to
        // report to.
        onTaskCompleteCallBack = callBack;
        // Read on each call rather than in the constructor, so a token saved after construction is
        // picked up; a missing key yields the empty string.
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        ConnectionRequest connectionRequest = new ConnectionRequest("https://app.healthplan.example/api/v1/chatbot", this, taskId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    @Override
    public void onFinished(ConnectionResponse connectionResponse) {
        Log.d(TAG, "in onfinished connectionResponse " + connectionResponse + ", response string "
                + (connectionResponse != null ? connectionResponse.getResponseString() : null));
        // Any non-null body counts as success, whatever the response code. A response without a
        // body sends its code to onErrorOccur, and a null response notifies nobody.
        if (connectionResponse != null && connectionResponse.getResponseString() != null) {
            Gson gson = new Gson();
            chatBotModel = gson.fromJson(connectionResponse.getResponseString(), ChatBotModel.class);
            Log.d(TAG, "connectionResponse.getResponseString() : " + connectionResponse.getResponseString());
            onTaskCompleteCallBack.onTaskCompleted(this, connectionResponse.getRequestId());
        } else if (connectionResponse != null) {
            onTaskCompleteCallBack.onErrorOccur(this, connectionResponse.getResponseCode());
        }
    }
}
