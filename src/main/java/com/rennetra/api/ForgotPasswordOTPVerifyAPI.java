/*
 * Checks a one-time code for an email by posting both to the verify_otp endpoint, with no auth
 * header attached. executeRequest builds the two-field form, stores the callback and queues the
 * request on the shared connection pool. onFinished parses the reply into ForgotPasswordModel, the
 * same model type the send-code request uses, so the same reading code fits both replies.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.ForgotPasswordModel;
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

public class ForgotPasswordOTPVerifyAPI extends APIBaseClass {

    private ForgotPasswordModel mForgotPasswordModel;
    private String mEmail;
    private String mOTP;

    /**
     * Both values are stored as given; neither is checked for null or format before sending.
     */
    public ForgotPasswordOTPVerifyAPI(String email, String otp) {
        mEmail = email;
        mOTP = otp;
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        // The form holds just the two keys the endpoint reads, email and otp.
        HashMap<String, String> data = new HashMap<>();
        data.put("email", mEmail);
        data.put("otp", mOTP);
        return data;
    }

    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        ConnectionRequest connectionRequest = new ConnectionRequest(
                "https://app.memberportal.example/api/v1/verify_otp", this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        // Unlike the edit requests, no headers are set before queuing.
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    @Override
    public void onFinished(ConnectionResponse connectionResponse) throws NoSuchPaddingException,
            InvalidKeyException, UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException {

        // A non-null body is parsed and reported as completed. A missing body is reported with the
        // response code, and a null response produces no callback. The throws clause only matches
        // the overridden signature.
        if (connectionResponse != null && connectionResponse.getResponseString() != null) {
            mForgotPasswordModel = new Gson().fromJson(connectionResponse.getResponseString(), ForgotPasswordModel.class);
            onTaskCompleteCallBack.onTaskCompleted(this, connectionResponse.getRequestId());
        } else if (connectionResponse != null) {
            onTaskCompleteCallBack.onErrorOccur(this, connectionResponse.getResponseCode());
        }
    }

    /**
     * Left empty; the model parsed in onFinished is the only handling of the reply.
     */
    @Override
    protected void processResponse(String responseString) {

    }

    /**
     * Returns null until a successful onFinished has parsed a reply.
     */
    public ForgotPasswordModel getResponse() {
        return mForgotPasswordModel;
    }
}
