/*
 * Posts an updated first name, last name and email for a family member, keyed by a numeric user
 * id, to the editSpouseUser endpoint. executeRequest stores the callback, builds the form map,
 * adds an auth header from the token passed to the constructor and queues the request on the
 * shared connection pool. onFinished parses the reply into a model that getResponse returns. The
 * remaining overrides only call the superclass and add no behaviour of their own.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.EditInviteFamilyModel;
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

public class EditInviteFamilyMembersApi extends APIBaseClass {

    public static final String TAG = AddInviteFamilyMembersApi.class.getSimpleName();
    private EditInviteFamilyModel editInviteFamilyModel;
    private int   UserID;
    private String mFirstName;
    private String mLastName;
    private String mEmail;
    private String mAuthToken;

    /**
     * userID is kept as an int and becomes text only when the form map is built.
     */
    public EditInviteFamilyMembersApi( int userID, String firstName, String lastName, String email,String authToken) {
        UserID = userID;
        mFirstName = firstName;
        mLastName = lastName;
        mEmail = email;
        mAuthToken=authToken;
    }

    @Override
    protected HashMap<String, String> createRequestData() {

        HashMap<String, String> data = new HashMap<>();
        // String.valueOf turns an id of 7 into "7". Unlike the other edit requests, this form has
        // no auth_token entry.
        data.put("user_id", String.valueOf(UserID));
        data.put("first_name",mFirstName);
        data.put("last_name",mLastName);
        data.put("email",mEmail);
        return data;
    }

    @Override
    public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        ConnectionRequest connectionRequest = new ConnectionRequest(
                "https://app.memberportal.example/api/v1/editSpouseUser", this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        // The token reaches the server only through this header.
        connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    /**
     * This override and each one below it, down to finalize, delegate unchanged to the superclass,
     * so behaviour is whatever APIBaseClass or Object supplies.
     */
    @Override
    public void status(Constants.ConnectionStatus status) {
        super.status(status);
    }

    @Override
    public void connectionFailed(ConnectionResponse response) {
        super.connectionFailed(response);
    }

    @Override
    public void connectionCanceled() {
        super.connectionCanceled();
    }

    /**
     * The throws clause matches the overridden signature. The body follows the usual split: a
     * non-null body is parsed and reported as completed, a missing body is reported with the
     * response code, and a null response is ignored.
     */
    @Override
    public void onFinished(ConnectionResponse connectionResponse) throws NoSuchPaddingException,
            InvalidKeyException, UnsupportedEncodingException, IllegalBlockSizeException,
            BadPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        if (connectionResponse != null && connectionResponse.getResponseString() != null) {
            editInviteFamilyModel = new Gson().fromJson(connectionResponse.getResponseString(),
                    EditInviteFamilyModel.class);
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

    @Override
    public String getUrl(String subUrl) {
        return super.getUrl(subUrl);
    }

    @Override
    public String getDirectUrl(String url) {
        return super.getDirectUrl(url);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Returns null until a successful onFinished has parsed a reply.
     */
    public EditInviteFamilyModel getResponse() {
        return editInviteFamilyModel;
    }
}
