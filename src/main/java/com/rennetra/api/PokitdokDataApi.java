/*
 * Fetches one data record with an authenticated GET and turns the JSON reply into a response
 * model. executeRequest stores the callback, builds the request with headers made from the stored
 * auth token and hands it to the shared connection pool. The pool later calls onFinished, which
 * parses the body with Gson and reports either success or the response code to the same callback.
 * Callers read the parsed model through getResponse after onTaskCompleted fires.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.PokitdokApiResponseModel;
import com.rennetra.util.Log;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class PokitdokDataApi extends APIBaseClass {

    private static final String TAG = "PokitdokDataApi";
    /**
     * Set only in onFinished, so it stays null until a reply with a body has arrived.
     */
    public PokitdokApiResponseModel mPokitdokApiResponseModel;
    private String mAuthToken;

    @Override
    public void executeRequest(int requestId,
                               OnTaskCompleteCallBack onTaskCompleteCallBack) {
        Log.d(TAG, "in executeRequest ");
        // The token is read on every call rather than stored at construction, so a token saved
        // later is still picked up.
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue(
                "authToken", "");
        // Must be stored before the request goes out, because onFinished reports through this
        // field when the reply arrives.
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        ConnectionRequest connectionRequest = new ConnectionRequest(
                getUrl("/api/v1/GetPokitdok"), this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.GET);
        connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
        ConnectionPool.getInstance().executeRequest(connectionRequest);

    }

    @Override
    public void onFinished(ConnectionResponse connectionResponse) {
        Log.d(TAG, "in onfinished connectionResponse " + connectionResponse + ", response string "
                + (connectionResponse != null ? connectionResponse.getResponseString() : null));
        // A null response reaches neither callback, and a response without a body goes to
        // onErrorOccur with its HTTP code.
        if (connectionResponse != null
                && connectionResponse.getResponseString() != null) {
            Gson gson = new Gson();

            // Each reply body replaces the previous model, and Gson fills only the fields whose
            // JSON names match the model.
            mPokitdokApiResponseModel = gson.fromJson(connectionResponse.getResponseString(),
                    PokitdokApiResponseModel.class);
            Log.d(TAG, "connectionResponse.getResponseString() : " + connectionResponse.getResponseString());
            onTaskCompleteCallBack.onTaskCompleted(this,
                    connectionResponse.getRequestId());
        } else if (connectionResponse != null) {
            onTaskCompleteCallBack.onErrorOccur(this,
                    connectionResponse.getResponseCode());
        }
    }

    public PokitdokApiResponseModel getResponse() {
        return mPokitdokApiResponseModel;
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        // A GET sends no body, so there are no parameters to build.
        return null;
    }



    @Override
    protected void processResponse(String responseString) {
        Log.d(TAG,"responseString " + responseString);
    }
}
