/*
 * Retrieves all plan information with an authenticated GET and keeps the parsed result both in a
 * public field and behind getResponse. executeRequest reads the saved auth token and records the
 * callback. It builds the URL through the inherited getUrl from a path suffix, so the host comes
 * from the base class. onFinished logs, parses the body with Gson and then reports completion;
 * processResponse only logs.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.DiscoveryBenefitsApiResponseModel;
import com.rennetra.util.Log;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class DiscoveryBenefitsDataApi extends APIBaseClass {

    private static final String TAG = "DiscoveryBenefitsDataApi";

    /**
     * Public as well as returned by getResponse; both read the same instance, which stays null
     * until a body is parsed.
     */
    public DiscoveryBenefitsApiResponseModel mDiscoveryBenefitsApiResponseModel;
    private String mAuthToken;

    @Override
    public void executeRequest(int taskId, OnTaskCompleteCallBack callBack) {
        Log.d(TAG, "in executeRequest ");
        // Re-read on each call, so a token stored after construction is used; an absent key yields
        // "".
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        onTaskCompleteCallBack = callBack;
        ConnectionRequest connectionRequest = new ConnectionRequest(getUrl("/api/v1/GetAllPlanInformation"), this, taskId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.GET);
        connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        // The GET sends no form body, so no request map is built.
        return null;
    }

    @Override
    public void onFinished(ConnectionResponse connectionResponse) {
        Log.d(TAG, "in onfinished connectionResponse " + connectionResponse + ", response string "
                + (connectionResponse != null ? connectionResponse.getResponseString() : null));
        // Any body, whatever the response code, is parsed and reported as completed. A missing
        // body sends the code to onErrorOccur, and a null response produces no callback.
        if (connectionResponse != null && connectionResponse.getResponseString() != null) {
            Gson gson = new Gson();
            mDiscoveryBenefitsApiResponseModel = gson.fromJson(connectionResponse.getResponseString(), DiscoveryBenefitsApiResponseModel.class);
            Log.d(TAG, "connectionResponse.getResponseString() : " + connectionResponse.getResponseString());
            onTaskCompleteCallBack.onTaskCompleted(this, connectionResponse.getRequestId());
        } else if (connectionResponse != null) {
            onTaskCompleteCallBack.onErrorOccur(this, connectionResponse.getResponseCode());
        }
    }

    public DiscoveryBenefitsApiResponseModel getResponse() {
        return mDiscoveryBenefitsApiResponseModel;
    }

    @Override
    protected void processResponse(String responseString) {
        Log.d(TAG, "responseString " + responseString);
    }
}
