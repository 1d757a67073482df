/*
 * Fetches a user's medical history with a POST carrying the user id, authorised by a bearer header
 * that this class builds itself rather than with Utility. executeRequest stores the callback, sets
 * the body and header and queues the request on the ConnectionPool. onFinished parses the JSON
 * body into a ViewMedicalHistoryModel and signals completion, and getResponse then returns it.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.ViewMedicalHistoryModel;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class ViewMedicalHistoryApi extends APIBaseClass {

    private static final String TAG = "ViewMedicalHistoryApi";

    private ViewMedicalHistoryModel mViewMedicalHistoryModel;
    private String mUserId;
    private String mAuthToken;

    public ViewMedicalHistoryApi(String userId, String authToken) {

        mUserId = userId;
        mAuthToken = authToken;
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("user_id", mUserId);
        // Only the user id goes in the body; the token travels in the header.
        return requestMap;
    }
    /**
     * Builds the single Authorization header by string concatenation, so a token "abc" gives
     * "Bearer abc" and a null token gives "Bearer null".
     */
    protected HashMap createRequestHeader(){
       HashMap  requestHeaderMap = new HashMap();
        requestHeaderMap.put("Authorization", "Bearer " + mAuthToken);
        return requestHeaderMap;
    }

    @Override
    protected void processResponse(String responseString) {

        // Prints the text to standard output; onFinished does not call this method.
        System.out.println(responseString);
    }


    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        // A fixed full address is used here instead of going through getUrl.
        String url = "https://app.portal-host.example/api/v1/view_medical_history";
        ConnectionRequest connectionRequest = new ConnectionRequest(url, this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);

        connectionRequest.setPostMapvalue(createRequestData());
        connectionRequest.setHeaders(createRequestHeader());
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    @Override
    public void onFinished(ConnectionResponse response) {
        if (response != null && response.getResponseString() != null) {
            Gson gson = new Gson();
            // The body is parsed as plain JSON with no decryption.
            mViewMedicalHistoryModel = gson.fromJson(response.getResponseString(), ViewMedicalHistoryModel.class);

            onTaskCompleteCallBack.onTaskCompleted(this, response.getRequestId());
        } else if (response != null) {
            // A body-less response reports its code; a null response notifies no one.
            onTaskCompleteCallBack.onErrorOccur(this, response.getResponseCode());
        }
    }

    public ViewMedicalHistoryModel getResponse() {
        return this.mViewMedicalHistoryModel;
    }

}
