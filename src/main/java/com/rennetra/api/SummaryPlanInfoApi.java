/*
 * Requests the summary of one plan and unwraps it from the reply. The plan id given to the
 * constructor is the only form field. executeRequest adds headers made from the stored auth token
 * and posts through the connection pool. onFinished parses the body as a PlanSummaryResponse and
 * keeps only its summary_plan_info part, which getResponse returns once onTaskCompleted has fired.
 * A private helper also turns the keys of a JSON object into index and value pairs.
 */
package com.rennetra.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.NetworkInfoModel;
import com.rennetra.model.PlanSummaryModel;
import com.rennetra.model.PlanSummaryResponse;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class SummaryPlanInfoApi extends APIBaseClass {

    private static final String TAG = "SummaryPlanInfoApi";
    /**
     * Sent as plan_id, and a null id is put into the map as it is.
     */
    private String mPlanId;
    private String mAuthToken;
    private PlanSummaryModel mPlanSummaryModel;

    public SummaryPlanInfoApi(String planId) {
        Log.d(TAG, "planId " + planId);
        this.mPlanId = planId;
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        com.rennetra.util.Log.d(TAG, "createRequestData");
        HashMap<String, String> param = new HashMap<>();
        param.put("plan_id", mPlanId);
        return param;
    }

    @Override
    public void executeRequest(int requestId,
                               OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        // The token is read when the request is sent, not at construction.
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue(
                "authToken", "");
        ConnectionRequest connectionRequest = new ConnectionRequest(
                "https://app.portal.example/api/v1/get_summary_plan_info", this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
        ConnectionPool.getInstance().executeRequest(connectionRequest);

    }

    @Override
    public void onFinished(ConnectionResponse connectionResponse) {
        com.rennetra.util.Log.d(TAG, "onFinished");
        if (connectionResponse != null
                && connectionResponse.getResponseString() != null) {
            com.rennetra.util.Log.d(TAG, "connectionResponse " + connectionResponse.getResponseString());
            Gson gson = new Gson();
            // The wrapper type is parsed first, because the summary sits nested inside it.
            PlanSummaryResponse planSummaryResponse = gson.fromJson(connectionResponse.getResponseString(), PlanSummaryResponse.class);
            // Gson yields null for an empty body. In that case the earlier model is kept, which is
            // null on first use.
            if (planSummaryResponse != null) {
                mPlanSummaryModel = planSummaryResponse.getSummary_plan_info();
            }
            // This is called even when the wrapper held no summary, so getResponse can return null
            // after a success.
            onTaskCompleteCallBack.onTaskCompleted(this,
                    connectionResponse.getRequestId());
        } else if (connectionResponse != null) {
            onTaskCompleteCallBack.onErrorOccur(this,
                    connectionResponse.getResponseCode());
        }

    }

    public PlanSummaryModel getResponse(){
        Log.d(TAG,"getResponse ");
        return mPlanSummaryModel;
    }

    @Override
    protected void processResponse(String responseString) {
        com.rennetra.util.Log.d(TAG, "processResponse responseString : " + responseString);

    }

    /**
     * Walks every key of the object in its iteration order and makes one model for each key whose
     * string value is not empty. For example, {"1":"In","2":""} yields a single entry with index 1
     * and value In.
     */
    private ArrayList<NetworkInfoModel> getNetworkModelList(JSONObject jsObject, String value) {

        ArrayList<NetworkInfoModel> networkInfoModels = new ArrayList<>();
        Iterator<String> iterator = jsObject.keys();

        while (iterator.hasNext()) {
            String currentIndexString = iterator.next();
            NetworkInfoModel networkInfoModel = new NetworkInfoModel();
            // The index is set before the empty check, but a skipped model is dropped and never
            // added to the list.
            networkInfoModel.setIndex(currentIndexString);
            if (TextUtils.isEmpty(jsObject.optString(currentIndexString))) {
                continue;
            }
            networkInfoModel.setValue(jsObject.optString(currentIndexString));
            networkInfoModels.add(networkInfoModel);
        }
        return networkInfoModels;
    }
}
