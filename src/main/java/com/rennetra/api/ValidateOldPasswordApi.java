/*
 * Checks a user's current password by posting the email, password and device id along with fixed
 * device and version fields, then decrypts the reply. The server wraps its answer in a
 * DecryptResponse. The response string inside it is passed to AES256Cipher.decryptor, and the
 * result is parsed as PasswordValidateResponseNew. When there is no encrypted part, a result
 * carrying only the status code is built instead. getResponse returns that object after
 * onTaskCompleted fires.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.Decrypt.AES256Cipher;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.DecryptResponse;
import com.rennetra.model.PasswordValidateResponseNew;
import com.rennetra.util.Log;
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
 * APIBaseClass extended for validating user old entered password
 */

public class ValidateOldPasswordApi extends APIBaseClass {
    private static final String TAG = "ValidateOldPasswordApi";
    private String mUserMailId;
    private String mUserPin;
    private String mDeviceId;
    /**
     * Cleared in the constructor and set only by onFinished.
     */
    private PasswordValidateResponseNew mPasswordValidateResponse;
    /**
     * Holds the outer envelope of the latest reply.
     */
    private DecryptResponse decryptResponse;
    public ValidateOldPasswordApi(String userMaiId, String pin, String deviceID) {
        this.mUserMailId = userMaiId;
        this.mUserPin = pin;
        this.mDeviceId = deviceID;
        mPasswordValidateResponse = null;
    }

    @Override
    protected HashMap<String, String> createRequestData() {

        HashMap<String, String> param = new HashMap<>();
        param.put("email", mUserMailId);
        param.put("password", mUserPin);
        param.put("device_id", mDeviceId);
        // device_type and the two version fields are constants, the same for every request.
        param.put("device_type", "android");
        param.put("version_number", "37");
        param.put("version_name", "8.0.0");
        return param;
    }

    @Override
    public void executeRequest(int requestId,
                               OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        ConnectionRequest connectionRequest = new ConnectionRequest(
                "https://app.portal.example/api/v1/validate_old_passwd", this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        ConnectionPool.getInstance().executeRequest(connectionRequest);

    }

    /**
     * Failures of the cipher call are caught inside the try below and reported through
     * onErrorOccur rather than thrown.
     */
    @Override
    public void onFinished(ConnectionResponse connectionResponse)
            throws NoSuchPaddingException, InvalidKeyException,
            UnsupportedEncodingException, IllegalBlockSizeException,
            BadPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException {
        if (connectionResponse != null
                && connectionResponse.getResponseString() != null) {

            Gson gson = new Gson();
            // This first pass reads only the envelope, because the real payload is the encrypted
            // response string inside it.
            decryptResponse = gson.fromJson(connectionResponse.getResponseString(),
                    DecryptResponse.class);


            try {
                // Decrypts only when the envelope carries a response string. The decrypted text is
                // JSON and is parsed into the result model.
                if(decryptResponse != null &&  decryptResponse.getResponse() != null) {
                    mPasswordValidateResponse = gson.fromJson(AES256Cipher.decryptor(decryptResponse.getResponse()),
                            PasswordValidateResponseNew.class);
                }else{
                    // With no payload, a bare result is built holding the envelope's status code
                    // as an int, so "200" becomes 200. A code that is not a number throws and
                    // lands in the catch.
                    mPasswordValidateResponse = new PasswordValidateResponseNew();
                    mPasswordValidateResponse.setStatus_code(Integer.parseInt(decryptResponse.getStatus_code()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                onTaskCompleteCallBack.onErrorOccur(this,
                        connectionResponse.getResponseCode());
                return;
            }
            // Success is signalled before the raw body is logged, so listeners run first.
            onTaskCompleteCallBack.onTaskCompleted(this,
                    connectionResponse.getRequestId());
            Log.e(TAG,
                    "Response - " + connectionResponse.getResponseString());

        } else if (connectionResponse != null) {
            // A missing body reports the HTTP code as an error, and a null response calls neither
            // callback.
            onTaskCompleteCallBack.onErrorOccur(this,
                    connectionResponse.getResponseCode());
        }
    }

    public PasswordValidateResponseNew getResponse() {

        return mPasswordValidateResponse;
    }

    @Override
    protected void processResponse(String responseString) {

    }
}
