/*
 * Fetches the detailed information for one summary plan by POSTing its id with the saved auth
 * token, and exposes the plan through getResponse. onFinished lets Gson map the whole JSON into
 * DetailPlanInfoResponse and keeps only its detailed_plan_info part. parseResponse is a separate
 * path built on org.json. It copies status, id and name, and turns the in_network and out_network
 * objects into lists of title/value pairs via getNetworkModelList. The two paths are independent:
 * onFinished uses Gson only.
 */
package com.rennetra.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.DetailPlanInfoResponse;
import com.rennetra.model.NetworkInfoModel;
import com.rennetra.model.PlanDetailModel;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailPlanInfoApi extends APIBaseClass
{
	
	
	private PlanDetailModel mPlanDetailModel;
	private String mPlanId;
	private String mAuthToken;

	public DetailPlanInfoApi(String planId) {
		mPlanId = planId;
	}

	@Override
	protected HashMap<String, String> createRequestData() {
		HashMap<String, String> keyValuePairs = new HashMap<String, String>();
		keyValuePairs.put("summary_plan_id", mPlanId);
		return keyValuePairs;
	}

	@Override
	public void executeRequest(int taskId, OnTaskCompleteCallBack callBack) {
		
		onTaskCompleteCallBack = callBack;
		// An absent token key gives the empty string, which is still passed on to build the
		// headers.
		mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
		ConnectionRequest connectionRequest = new ConnectionRequest("https://app.healthplan.example/api/v1/get_detailed_plan_info", this,
        		taskId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        connectionRequest.setHeaders(Utility.createRequestHeader(mAuthToken));
        ConnectionPool.getInstance().executeRequest(connectionRequest);
      }

  @Override
	public void onFinished(ConnectionResponse connectionResponse) {
	  // If Gson yields null, as it does for an empty body string, mPlanDetailModel keeps its old
	  // value, yet onTaskCompleted still fires. Without a body the code goes to onErrorOccur, and
	  // a null response notifies nobody.
	  if (connectionResponse != null && connectionResponse.getResponseString() != null) {
		  Gson gson = new Gson();
	   	 DetailPlanInfoResponse detailPlanInfoResponse = gson.fromJson(connectionResponse.getResponseString(), DetailPlanInfoResponse.class);
	   	 if(detailPlanInfoResponse != null){
	   		mPlanDetailModel = detailPlanInfoResponse.getDetailed_plan_info();
	   	 }
		   		
			System.out.println(connectionResponse.getResponseString());
			onTaskCompleteCallBack.onTaskCompleted(this, connectionResponse.getRequestId());
		} else if (connectionResponse != null) {
			onTaskCompleteCallBack.onErrorOccur(this, connectionResponse.getResponseCode());
		}
	}


	public PlanDetailModel getResponse() {
		return mPlanDetailModel;
	}
	/**
	 * Builds one NetworkInfoModel per key whose value reads as non-empty text, in the order
	 * JSONObject iterates its keys. For {"deductible":"500","copay":""} with ignoreTitle "", the
	 * result is a single entry, deductible=500. Both callers pass "", so null comes back only when
	 * the object has an empty key with a non-empty value.
	 */
	private ArrayList<NetworkInfoModel> getNetworkModelList(JSONObject planDetailObject,
			String ignoreTitle) {
		ArrayList<NetworkInfoModel> planNetworkList = new ArrayList<NetworkInfoModel>();
		for (Iterator<String> iter = planDetailObject.keys(); iter.hasNext();) {
			String networkTitle = iter.next();
			NetworkInfoModel networkInfoModel = new NetworkInfoModel();
			networkInfoModel.setTitle(networkTitle);
			// optString returns "" for a missing key and turns numbers or nested objects into
			// their text, so only empty values are dropped.
			if (!TextUtils.isEmpty(planDetailObject.optString(networkTitle))) {
				networkInfoModel.setValue(planDetailObject.optString(networkTitle));
				planNetworkList.add(networkInfoModel);
				// Discard the whole list once the ignored title is encountered
				if (networkTitle.equalsIgnoreCase(ignoreTitle)) {
					return null;
				}
			}
		}
		return planNetworkList;
	}
	/**
	 * Never returns null. A missing detailed_plan_info object yields a model with only status set.
	 * A JSONException is printed, and the model is returned with whatever fields were filled
	 * before the failure.
	 */
	protected PlanDetailModel parseResponse(String response) {
		PlanDetailModel pdm = new PlanDetailModel();
		try {
			JSONObject json = new JSONObject(response);
			JSONObject planInfo = json.optJSONObject("detailed_plan_info");
			if (planInfo == null) {
				pdm.setStatus(json.optString("status"));
				return pdm;
			} else {
				pdm.setStatus(json.optString("status"));
				pdm.setSummary_plan_id(planInfo.optString("summary_plan_id"));
				pdm.setPlan_name(planInfo.optString("plan_name"));

			ArrayList<NetworkInfoModel> list = new ArrayList<NetworkInfoModel>();

			// has() together with the object check skips a key whose value is not a JSON object,
			// such as a string; the list for that side is then left unset.
			if (planInfo.has("in_network")) {
				if (planInfo.optJSONObject("in_network") != null) {
					pdm.setInNetworkList(getNetworkModelList(
							planInfo.optJSONObject("in_network"), ""));
				}
			}

			if (planInfo.has("out_network")) {
				if (planInfo.optJSONObject("out_network") != null) {
					pdm.setOutNetworkList(getNetworkModelList(
							planInfo.optJSONObject("out_network"), ""));
				}
			}
			}} catch (JSONException e) {
			e.printStackTrace();
		}
		return pdm;

	}

	@Override
	protected void processResponse(String responseString) {
		
	}
	

}
