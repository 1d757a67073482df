/*
 * Removes an invited family member with a GET whose user_id query parameter is the contact id
 * given at construction, plus headers built from the given auth token. executeRequest queues the
 * request with this object as listener. onFinished parses any JSON body into a
 * DeleteInviteFamilyModel, exposed through getResponse, before calling onTaskCompleted. The
 * overrides from status through finalize only delegate to the superclass and change no behaviour.
 * The request has no form body, so the send path never calls createRequestData.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.DeleteInviteFamilyModel;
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

public class DeleteInviteFamilyMemebrsAPI extends APIBaseClass{
    /**
     * Taken from the model class's simple name rather than this class's own name.
     */
    public static final String TAG = DeleteInviteFamilyModel.class.getSimpleName();
    private DeleteInviteFamilyModel deleteInviteFamilyModel;
    private String contactId;
    private String mAuthToken;
    public DeleteInviteFamilyMemebrsAPI(String contactId, String authToken){
        this.contactId = contactId;
        this.mAuthToken = authToken;
    }
    @Override
    protected void processResponse(String responseString) {

    }

    @Override
    protected HashMap<String, String> createRequestData() {
        HashMap<String, String> keyValuePairs = new HashMap<String, String>();
        return null;
    }


    @Override
    public void executeRequest(int uniqueId, OnTaskCompleteCallBack listener){
        onTaskCompleteCallBack = listener;
        // The contact id is appended without encoding, so an id of 42 ends the URL with
        // ?user_id=42.
        ConnectionRequest connectionRequest = new ConnectionRequest("https://app.healthplan.example/api/v1/deleteSpouseUser?user_id=" +this.contactId, this, uniqueId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.GET);
        connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
        ConnectionPool.getInstance().executeRequest(connectionRequest);
    }

    @Override
    public void status(Constants.ConnectionStatus status) {
        super.status(status);
    }

    @Override
    public void connectionFailed(ConnectionResponse connectionResponse) {
        super.connectionFailed(connectionResponse);
    }

    @Override
    public void connectionCanceled() {
        super.connectionCanceled();
    }

    /**
     * Callers must handle the checked cipher exceptions declared here, though the body itself
     * raises none of them. A malformed body surfaces from Gson as an unchecked exception instead.
     */
    @Override
    public void onFinished(ConnectionResponse connectionResponse) throws NoSuchPaddingException, InvalidKeyException, UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // A non-null body is parsed and reported as completed. A response lacking one reports its
        // code through onErrorOccur, and a null response is dropped silently.
        if (connectionResponse != null && connectionResponse.getResponseString() != null) {
            Gson gson = new Gson();
            deleteInviteFamilyModel = gson.fromJson(connectionResponse.getResponseString(), DeleteInviteFamilyModel.class);
            onTaskCompleteCallBack.onTaskCompleted(this, connectionResponse.getRequestId());
        }
        else if(connectionResponse != null){
            onTaskCompleteCallBack.onErrorOccur(this, connectionResponse.getResponseCode());
        }
    }

    /**
     * Null until a response body has been parsed.
     */
    public DeleteInviteFamilyModel getResponse() {
        return deleteInviteFamilyModel;
    }

    @Override
    public String getUrl(String urlPostFix) {
        return super.getUrl(urlPostFix);
    }

    @Override
    public String getDirectUrl(String urlPostFix) {
        return super.getDirectUrl(urlPostFix);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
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
}
