/*
 * Fetches family-member details with a GET that sends no form body, authorised by headers that
 * Utility.createRequestHeader builds from the given token. executeRequest stores the callback and
 * queues the request on the ConnectionPool. onFinished parses the JSON body into a
 * ViewInviteFamilyContactsModel and signals completion, and getResponse returns the model
 * afterwards. The remaining overrides each just call the superclass.
 */
package com.rennetra.api;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.ViewInviteFamilyContactsModel;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class ViewInviteFamilyMembersApi extends APIBaseClass {

  public static final String TAG = AddInviteFamilyMembersApi.class.getSimpleName();

  private String mAuthToken;
  private String mLastName;
  private String mFirstName;
  private String mEmail;
  private ViewInviteFamilyContactsModel viewInviteFamilyContactsModel;
  public ViewInviteFamilyMembersApi(String authToken) {

    // This token is the only per-instance input the request uses.
    mAuthToken = authToken;
  }




  @Override
  public void executeRequest(int requestId, OnTaskCompleteCallBack onTaskCompleteCallBack) {
    this.onTaskCompleteCallBack = onTaskCompleteCallBack;
    String url ="https://app.portal-host.example/api/v1/familyDetails";
    ConnectionRequest connectionRequest = new ConnectionRequest(url, this, requestId);
    // As a GET, no post map is set, so createRequestData is not called here.
    connectionRequest.setHttpMethod(Constants.HttpMethod.GET);
    // Headers carry the token passed to the constructor.
    HashMap<String, String> headerMap = Utility.createRequestHeader(mAuthToken);
    connectionRequest.setHeaders(headerMap);
    ConnectionPool.getInstance().executeRequest(connectionRequest);
  }

  @Override
  protected HashMap<String, String> createRequestData() {
    // Returns null because this GET request has no form body.
    return null;
  }

  @Override
  protected void processResponse(String responseString) {

  }

  /**
   * This override and the ones after it, down to finalize, only call the superclass, so the
   * behaviour is inherited unchanged.
   */
  @Override
  public void status(Constants.ConnectionStatus connectionStatus) {
    super.status(connectionStatus);
  }

  @Override
  public void connectionFailed(ConnectionResponse response) {
    super.connectionFailed(response);
  }

  @Override
  public void connectionCanceled() {
    super.connectionCanceled();
  }

  @Override
  public void onFinished(ConnectionResponse response) {
    if (response != null && response.getResponseString() != null) {
      Gson gson = new Gson();
      // The body is parsed as plain JSON with no decryption.
      viewInviteFamilyContactsModel= gson.fromJson(response.getResponseString(), ViewInviteFamilyContactsModel.class);
      onTaskCompleteCallBack.onTaskCompleted(this, response.getRequestId());
    } else if (response != null) {
      // A response without a body reports its code; a null response triggers neither callback.
      onTaskCompleteCallBack.onErrorOccur(this, response.getResponseCode());
    }
  }

  @Override
  public String getUrl(String subUrl) {
    return super.getUrl(subUrl);
  }

  @Override
  public String getDirectUrl(String subUrl) {
    return super.getDirectUrl(subUrl);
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
   * Null until onFinished has parsed a body.
   */
  public ViewInviteFamilyContactsModel getResponse(){
    return  this.viewInviteFamilyContactsModel;
  }
}
