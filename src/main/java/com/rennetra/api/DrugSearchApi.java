/*
 * Queries an external drug-search endpoint by name with a GET request, putting the query, key and
 * signature in the URL instead of a body. executeRequest builds the URL, stores the callback and
 * hands a request, with this object as listener, to the shared connection pool. The pool later
 * calls onFinished, which parses the JSON reply into a model. getResponse exposes that model once
 * onTaskCompleted has fired and returns null before then.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.DrugSearchApiModel;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class DrugSearchApi extends APIBaseClass {
    private DrugSearchApiModel mdrugSearchModel;
    private String mDrugName;
    private String mApiKey;
    private String mSignature;

    public DrugSearchApi(String drugName, String apiKey, String signature) {
        mDrugName = drugName;
        mApiKey = apiKey;
        mSignature = signature;
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        // Left empty because this GET request carries its parameters in the query string;
        // executeRequest never attaches a body map.
        HashMap<String, String> data = new HashMap<>();
        return data;
    }

    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        String url = "https://api.goodrx.com/drug-search?query=" + mDrugName +"&api_key=" + mApiKey +
                "&sig=" + mSignature;
        // Removes every literal space from the whole URL, the drug name included, so a query of
        // "vitamin d" is sent as "vitamind". Tabs and other whitespace are left in place.
        url = url.replaceAll(" ", "");//remove extra space bar from request string
        // The callback must be stored before the pool runs the request, because onFinished reads
        // it to report the outcome.
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        ConnectionRequest connectionRequest = new ConnectionRequest(url, this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.GET);
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    @Override
    public void onFinished(ConnectionResponse connectionResponse) {
        // Any non-null body counts as success, whatever the status code. A response with no body
        // is reported as an error with its response code, and a null response triggers no callback
        // at all.
        if (connectionResponse != null && connectionResponse.getResponseString() != null) {
            mdrugSearchModel = new Gson().fromJson(connectionResponse.getResponseString(), DrugSearchApiModel.class);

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
     * Holds the model from the last successful onFinished and stays null until one arrives.
     */
    public DrugSearchApiModel getResponse() {
        return mdrugSearchModel;
    }
}
