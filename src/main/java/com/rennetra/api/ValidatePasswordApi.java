/*
 * Sends the user's email, PIN, device id and fixed version fields as a POST, authorised by a token
 * read from shared preferences, and turns the reply into a PasswordValidateResponseNew.
 * executeRequest stores the callback, builds the ConnectionRequest with this object as its
 * listener and queues it on the shared ConnectionPool. onFinished, which handles the
 * ConnectionResponse, parses an outer JSON wrapper, passes its inner response string through
 * AES256Cipher.decryptor, and parses the result as the model. Callers read the model through
 * getResponse once onTaskCompleted fires.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.Decrypt.AES256Cipher;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.DecryptResponse;
import com.rennetra.model.PasswordValidateResponseNew;
import com.rennetra.util.Log;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;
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
 * API Validate Password
 */
public class ValidatePasswordApi extends APIBaseClass {

    private static final String TAG = "ValidatePasswordApi";
    private String mUserMailId;
    private String mUserPin;
    private String mDeviceId;
    /**
     * Not set by the constructor; executeRequest reloads it from preferences on every call.
     */
    private String mAuthToken;

    private DecryptResponse decryptResponse;

    private PasswordValidateResponseNew mPasswordValidateResponse;

    public ValidatePasswordApi(String userEmailId, String userPin, String deviceId) {

        mUserMailId = userEmailId;
        mUserPin = userPin;
        mDeviceId = deviceId;
        // Stays null until onFinished parses a reply, so getResponse returns null before
        // completion or when the reply has no body.
        mPasswordValidateResponse = null;
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("email", mUserMailId);
        requestMap.put("password", mUserPin);
        requestMap.put("device_id", mDeviceId);
        requestMap.put("device_type", "android");

        // Both version fields are fixed literals, sent unchanged with every request.
        requestMap.put("version_number", "37");
        requestMap.put("version_name", "8.0.0");
        return requestMap;
    }

    /**
     * Left empty; all reply handling happens in onFinished.
     */
    @Override
    protected void processResponse(String responseString) {

    }


    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        // The default "" means a missing stored token still produces headers, built from an empty
        // token.
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        String url = "https://app.portal-host.example/api/v1/validate_passwd";
        ConnectionRequest connectionRequest = new ConnectionRequest(url,
                this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        HashMap<String, String> headerMap = Utility.createRequestHeader(mAuthToken);
        connectionRequest.setHeaders(headerMap);
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    @Override
    public void onFinished(ConnectionResponse response) throws NoSuchPaddingException, InvalidKeyException,
            UnsupportedEncodingException,
            IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        if (response != null && response.getResponseString() != null) {
            Gson gson = new Gson();
            // The wrapper carries either an encrypted payload in getResponse or only a status
            // code.
            decryptResponse = gson.fromJson(response.getResponseString(), DecryptResponse.class);
            try {
                if (decryptResponse != null && decryptResponse.getResponse() != null) {
                    // The "isFirstLoging" flag is cleared only after decryption and parsing both
                    // succeed; an exception in either skips this line.
                    mPasswordValidateResponse = gson.fromJson(AES256Cipher.decryptor(decryptResponse.getResponse()), PasswordValidateResponseNew.class);
                    SharedPreferencesUtil.getInstance().setBooleanValue("isFirstLoging", false);
                } else {
                    // With no payload, a blank model carries just the wrapper's status code, so
                    // "401" becomes 401; a non-numeric code makes parseInt throw, which lands in
                    // the catch below.
                    mPasswordValidateResponse = new PasswordValidateResponseNew();
                    mPasswordValidateResponse.setStatus_code(Integer.parseInt(decryptResponse.getStatus_code()));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in decrypting or parsing reports the HTTP response code and returns
                // early, so onTaskCompleted is not called.
                onTaskCompleteCallBack.onErrorOccur(this, response.getResponseCode());
                return;
            }
            Log.e(TAG, "Response - " + response.getResponseString());
            onTaskCompleteCallBack.onTaskCompleted(this, response.getRequestId());
        } else if (response != null) {
            // A response without a body reports its code; a null response triggers neither
            // callback.
            onTaskCompleteCallBack.onErrorOccur(this, response.getResponseCode());
        }
    }

    /**
     * Returns whatever onFinished stored, either the decrypted model or the status-only model.
     */
    public PasswordValidateResponseNew getResponse() {
        return this.mPasswordValidateResponse;
    }

}
