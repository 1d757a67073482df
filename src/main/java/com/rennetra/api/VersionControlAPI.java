/*
 * Posts fixed store-target fields to a configuration path resolved by getUrl and parses the JSON
 * reply into a VersionControlResultModel. The class has no explicit constructor, so each request
 * sends the same data. executeRequest stores the callback and queues the request on the
 * ConnectionPool. onFinished stores the parsed model and signals completion, and getResponse
 * returns it afterwards.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.VersionControlResultModel;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * VersionControlAPI
 */

public class VersionControlAPI extends APIBaseClass {

    private VersionControlResultModel mVersionControlResultModel;
    private String mAppStoreTarget;
    private String mPlayStoreTarget;

    @Override
    protected HashMap<String, String> createRequestData() {
        HashMap<String, String> requestMap = new HashMap<String, String>();
        // Both values are literals: the Play Store target is fixed and the App Store target is an
        // empty string.
        requestMap.put("play_store_target", "com.example.mobileapp");
        requestMap.put("app_store_target", "");
        return requestMap;
    }

    /**
     * Left empty; the reply is handled in onFinished.
     */
    @Override
    protected void processResponse(String responseString) {
    }


    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        // The relative path is turned into the full address by the inherited getUrl.
        String url = getUrl("/api/v1/configVersion");
        ConnectionRequest connectionRequest = new ConnectionRequest(url, this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    /**
     * The body below parses plain JSON only; no decryption takes place, whatever the throws clause
     * lists.
     */
    @Override
    public void onFinished(ConnectionResponse response) throws NoSuchPaddingException, InvalidKeyException,
            UnsupportedEncodingException,
            IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        if (response != null && response.getResponseString() != null) {
            Gson gson = new Gson();
            // Overwrites any model from an earlier request made on the same instance.
            mVersionControlResultModel = gson.fromJson(response.getResponseString(), VersionControlResultModel.class);

            onTaskCompleteCallBack.onTaskCompleted(this, response.getRequestId());
        } else if (response != null) {
            // A response without a body reports its code; a null response triggers neither
            // callback.
            onTaskCompleteCallBack.onErrorOccur(this, response.getResponseCode());
        }
    }

    /**
     * Null until onFinished has parsed a body.
     */
    public VersionControlResultModel getResponse() {
        return this.mVersionControlResultModel;
    }

}
