/*
 * Loads a user's profile and plan information, choosing the model class by whether the user has
 * one plan or several. The constructor fixes the user id, the plan category id and a Context.
 * executeRequest posts the two ids with headers made from the stored auth token. onFinished hands
 * the body to serialize, which parses a base model and shows the server message in a dialog on a
 * 401 status. Otherwise serialize parses the same text again as the single-plan or multiple-plan
 * subclass, and callers read the result through getResponse.
 */
package com.rennetra.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rennetra.customview.StriveDialog;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.UserInfoModel;
import com.rennetra.model.UserInfoModelForMultiplePlans;
import com.rennetra.model.UserInfoModelForSinglePlan;
import com.rennetra.model.UserProfileInfoModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.Log;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;
import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.bean.ConnectionResponse;
import com.allevio.android.connection.ConnectionPool;
import com.allevio.android.util.Constants;

import java.util.HashMap;

public class UserInfoApi extends APIBaseClass {
    private static final String TAG = "UserInfoApi";
    /**
     * Used only to show the alert dialog when the reply carries status 401.
     */
    private Context mContext;
    private UserProfileInfoModel mUserProfileInfoModel;
    private UserProfileInfoModel.Plans mUserPlanModel;
    private String mUserId;
    private String mPlanCategoryId;
    /**
     * Static, so every instance reads and writes one model. getResponse returns whatever the most
     * recent parse from any instance left there.
     */
    private static UserInfoModel mUserInfoModel;

    public UserInfoApi(String userId, String planCategoryId, Context context) {
        Log.d(TAG, "planmenu planCategoryId " + planCategoryId + "userId " + userId);
        this.mUserId = userId;
        this.mPlanCategoryId = planCategoryId;
        this.mContext = context;
    }

    @Override
    protected HashMap<String, String> createRequestData() {
        Log.d(TAG, "planmenu createRequestData");
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", mUserId);
        param.put("plan_category_id", mPlanCategoryId);
        return param;
    }

    @Override
    public void executeRequest(int requestId,
                               OnTaskCompleteCallBack onTaskCompleteCallBack) {
        // Read on each call so that the current session token is used in the headers.
        String authToken = SharedPreferencesUtil.getInstance()
                .getStringValue("authToken", "");
        this.onTaskCompleteCallBack = onTaskCompleteCallBack;
        ConnectionRequest connectionRequest = new ConnectionRequest(
                "https://app.portal.example/api/v1/user_profile_info", this, requestId);
        connectionRequest.setHttpMethod(Constants.HttpMethod.POST);
        connectionRequest.setPostMapvalue(createRequestData());
        connectionRequest.setHeaders(Utility.createRequestHeader(authToken));
        ConnectionPool.getInstance().executeRequest(connectionRequest);

    }

    @Override
    public void onFinished(ConnectionResponse connectionResponse) {
        Log.d(TAG, "planmenu onFinished "
                + (connectionResponse != null ? connectionResponse.getResponseString() : null));
        if (connectionResponse != null
                && connectionResponse.getResponseString() != null) {

            try {
                // A malformed body makes Gson throw JsonSyntaxException. The catch clears the
                // model so that the null check below reports an error.
                serialize(connectionResponse.getResponseString());
            } catch (JsonSyntaxException e) {
                mUserInfoModel = null;
            }
            // An empty or non-JSON body leaves no model and is reported as an error.
            if (mUserInfoModel == null) {
                onTaskCompleteCallBack.onErrorOccur(this,
                        connectionResponse.getResponseCode());
                return;
            }

            // Reached for any parsed model, including a 401 one, because serialize keeps the model
            // in that case.
            onTaskCompleteCallBack.onTaskCompleted(this,
                    connectionResponse.getRequestId());
        } else if (connectionResponse != null) {
            onTaskCompleteCallBack.onErrorOccur(this,
                    connectionResponse.getResponseCode());
        }
    }

    /**
     * Its only result is the static model. A null or empty string makes Gson return null, and the
     * method stops at the first check.
     */
    public void serialize(String responseString) {
        Gson gson = new Gson();
        mUserInfoModel = gson.fromJson(responseString, UserInfoModel.class);
        if (mUserInfoModel == null) {
            return;
        }
        // The 401 check comes first, so an unauthorized reply keeps the base model and is never
        // parsed again as a subclass.
        if (mUserInfoModel.getStatus_code() == 401) {
            // Show the server message on the UI thread for an unauthorized response
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.showAlert(mContext, mUserInfoModel.getMessage(),
                            positiveBtnListener);
                }
            });
        } else if (mUserInfoModel.getIs_single_plan() == 1) {
            mUserInfoModel = gson.fromJson(responseString, UserInfoModelForSinglePlan.class);
        } else if (mUserInfoModel.getIs_single_plan() == 0) {
            mUserInfoModel = gson.fromJson(responseString, UserInfoModelForMultiplePlans.class);
        }
    }

    /**
     * Passed to the alert so that the dialog has a button handler, and clicking it runs nothing
     * further here.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {

        }
    };

    public UserInfoModel getResponse() {
        Log.d(TAG, "getResponse ");
        return mUserInfoModel;
    }

    @Override
    protected void processResponse(String responseString) {
        Log.d(TAG, "planmenu processResponse " + responseString);
        // Prints the string as well as logging it, while the model itself comes from onFinished.
        System.out.println(responseString);
    }

}
