/*
 * Sends a user's email, employer id and login-flow flag, plus a fixed app target and version
 * fields, as a POST to a path resolved by getUrl, with no auth headers. executeRequest stores the
 * callback and queues the request on the ConnectionPool. onFinished parses the JSON body into a
 * VerifyServiceKeyEmailResponseModel and signals completion, and getResponse then returns it.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.VerifyServiceKeyEmailResponseModel;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class VerifyServiceKeyEmailApi extends APIBaseClass {

    private VerifyServiceKeyEmailResponseModel mVerifyServiceKeyEmailResponseModel;
    private String mUserEmail;
    private String mEmployerId;
    /**
     * Held as an int and converted to its decimal string when the form map is built, so 1 is sent
     * as "1".
     */
    private int mNewLoginFlowImplemented;

    public VerifyServiceKeyEmailApi(String userEmail, String employerId,int newLoginFlowImplemented) {
        mUserEmail = userEmail;
        mEmployerId = employerId;
        mNewLoginFlowImplemented = newLoginFlowImplemented;
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("email", mUserEmail);
        requestMap.put("employer_id", mEmployerId);
        // The app target is a fixed literal, not taken from the constructor.
        requestMap.put("app_target", "com.example.mobileapp");
        requestMap.put("newLoginFlowImplemented",String.valueOf(mNewLoginFlowImplemented));

        // Version fields are fixed literals sent with every request.
        requestMap.put("version_number", "37");
        requestMap.put("version_name", "8.0.0");
        return requestMap;
    }

    @Override
    protected void processResponse(String responseString) {
        // Prints the text to standard output; onFinished does not call this method.
        System.out.println(responseString);
    }


    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        // The relative path is expanded by the inherited getUrl.
        String url = getUrl("/api/v1/verify_servicekey_email");
        ConnectionRequest connectionRequest = new ConnectionRequest(url, this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    @Override
    public void onFinished(ConnectionResponse response) {
        if (response != null && response.getResponseString() != null) {
            Gson gson = new Gson();
            // The body is parsed as plain JSON with no decryption.
            mVerifyServiceKeyEmailResponseModel = gson.fromJson(response.getResponseString(), VerifyServiceKeyEmailResponseModel.class);

            onTaskCompleteCallBack.onTaskCompleted(this, response.getRequestId());
        } else if (response != null) {
            // A body-less response reports its code; a null response notifies no one.
            onTaskCompleteCallBack.onErrorOccur(this, response.getResponseCode());
        }
    }

    /**
     * Null until onFinished has parsed a body.
     */
    public VerifyServiceKeyEmailResponseModel getResponse() {
        return this.mVerifyServiceKeyEmailResponseModel;
    }

}
