/*
 * Shows the in-network or out-of-network detail rows for one plan. The plan comes from the
 * fragment arguments, and a cached copy is reused when the same plan was loaded before.
 * onCreateView compares the requested plan ID with the selection saved in shared preferences for
 * that plan type: a match loads the serialized PlanDetailModel from NoSqlDao, and otherwise a
 * DetailPlanInfoApi request with ID 9 runs. Both paths end in handlePlanDetailResponse, which
 * picks the initial network side and fills the list through setListData. A fresh API result is
 * written to NoSqlDao, and its ID, name and provider go to preferences, so opening the same plan
 * again skips the request.
 */
package com.rennetra.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.adapter.DetailPlanInfoAdapter;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.DetailPlanInfoApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.db.dao.NoSqlDao;
import com.rennetra.model.NetworkInfoModel;
import com.rennetra.model.PlanDetailModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailPlanInfoFragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = "DetailPlanInfoFragment";
    Context context;
    private TextView mProviderAndPlanName, mPlanInfoType;
    private ImageView mToggle;
    private ListView mListView;
    private DetailPlanInfoAdapter mDetailPlanInfoAdapter;
    /**
     * Null until handlePlanDetailResponse runs; setListData reads it to fill the rows.
     */
    private PlanDetailModel mPlanDetailModel;


    /**
     * Requires initView to have run, since it writes to mPlanInfoType and mToggle; it changes only
     * the label, colour and icon, so callers rebuild the rows with setListData afterwards.
     */
    public void setInNetworkSelected(boolean mIsInNetworkSelected) {
        this.mIsInNetworkSelected = mIsInNetworkSelected;
        if (mIsInNetworkSelected) {
            mPlanInfoType.setText(R.string.in_network);
            mPlanInfoType.setTextColor(getResources().getColor(R.color.color_blue));
            mToggle.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.in));
        } else {
            mPlanInfoType.setText(R.string.out_network);
            mPlanInfoType.setTextColor(getResources().getColor(R.color.plan_info_color));
            mToggle.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.out));
        }
    }

    /**
     * The adapter is built on this same list instance, so the list is refilled in place rather
     * than replaced.
     */
    private ArrayList<NetworkInfoModel> mPlanDetailList = new ArrayList<>();
    private boolean mIsInNetworkSelected = true;
    private String planType;

    String planId = null, planName = null, provName = null;
    private String savedPlanId, savedPlanName, savedProviderName, providerAndPlan;

    /**
     * Used by showAlert: confirming the no-detail alert finishes the hosting activity.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            getActivity().finish();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        ProgressBarUtil.showProgressDialog(getActivity());
        View contentView = inflater.inflate(R.layout.fragment_detail_plan_info, container, false);
        initView(contentView);

        Bundle extras = getArguments();
        if (extras != null) {
            planType = extras.getString("selected_plan_type");
            planId = extras.getString("plan_info_plan_id");
            planName = extras.getString("plan_info_plan_name");
            provName = extras.getString("plan_info_provider_name");

            // Preferences are kept per plan type; for example, the key
            // selected_plan_detail_prefsDental holds {"Dental":{...}}, as written by
            // savePreferences.
            String response = SharedPreferencesUtil.getInstance().getStringValue("selected_plan_detail_prefs" + planType, null);
            if (response != null) {
                try {
                    JSONObject prefs = new JSONObject(response).getJSONObject(planType);
                    // A field saved as null was dropped from the JSON and reads back as "".
                    savedPlanId = prefs.optString("plan_info_plan_id");
                    savedPlanName = prefs.optString("plan_info_plan_name");
                    savedProviderName = prefs.optString("plan_info_provider_name");


                    // A null planId skips the comparison and takes the cache path. The comparison
                    // ignores case: with a saved ID "a12", a request for "A12" loads from the
                    // cache, while a request for "B7" calls the API.
                    if (planId != null && !savedPlanId.equalsIgnoreCase(planId)) {
                        Log.e(TAG, "Plan IDs mismatch....calling Detail API :\n" + "Saved=" + savedPlanName + " Called for= " + planName);
                        providerAndPlan = "<b>" + provName + "</b> | " + planName;
                        startDetailPlanInfoApi(planId);
                    } else {
                        Log.e(TAG, "Plan IDs are same....fetching from DB : " + savedPlanName);
                        providerAndPlan = "<b>" + savedProviderName + "</b> | " + savedPlanName;
                        fetchInfoFromDatabase();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "No details Saved \nNew Plan : " + planName);
                providerAndPlan = "<b>" + provName + "</b> | " + planName;
                startDetailPlanInfoApi(planId);
            }
        }

        return contentView;
    }

    private void initView(View contentView) {
        mProviderAndPlanName = (TextView) contentView.findViewById(R.id.detailplaninfo_providerandplan);
        mPlanInfoType = (TextView) contentView.findViewById(R.id.detailplaninfo_type_tv);
        mListView = (ListView) contentView.findViewById(R.id.detailplaninfo_lv);
        mToggle = (ImageView) contentView.findViewById(R.id.detailplaninfo_inout_network_iv);
        mToggle.setOnClickListener(this);
        mDetailPlanInfoAdapter = new DetailPlanInfoAdapter(getActivity(), R.layout.row_plan_details, mPlanDetailList);
        mListView.setAdapter(mDetailPlanInfoAdapter);
    }


    private void fetchInfoFromDatabase() {
        // The cache key depends only on the plan type, so it holds the last detail fetched for
        // that type; this is why the saved-ID check in onCreateView must pass before the cache is
        // used.
        Object cachedDetail = NoSqlDao.getInstance().findSerializeData("selected_plan_detail_" + planType);

        if (cachedDetail != null) {
            Log.i(TAG, "Loading " + planType + " detail from Offline.");
            handlePlanDetailResponse((PlanDetailModel) cachedDetail);
        } else {
            Log.i(TAG, "fetchInfoFromDatabase " + planType + " Summary from API.");
            // Without a plan ID, no request is made.
            if(planId != null) {
                startDetailPlanInfoApi(planId);
            }

        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.detailplaninfo_inout_network_iv) {
            // Each tap switches between in-network and out-of-network and rebuilds the rows.
            setInNetworkSelected(!mIsInNetworkSelected);
            setListData();
        }
    }

    private void startDetailPlanInfoApi(String planId) {
        System.out.println("ID is " + planId);
        DetailPlanInfoApi api = new DetailPlanInfoApi(planId);
        api.executeRequest(9, this);
    }


    private void setListData() {
        try {
            mPlanDetailList.clear();
            // Falls through to the out-network list whenever in-network is not selected or the
            // in-network list is null; if both lists are null, the list stays empty.
            if (mIsInNetworkSelected && mPlanDetailModel.getInNetworkList() != null) {
                mPlanDetailList.addAll(mPlanDetailModel.getInNetworkList());
            } else if (mPlanDetailModel.getOutNetworkList() != null) {
                mPlanDetailList.addAll(mPlanDetailModel.getOutNetworkList());
            }
            mDetailPlanInfoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("UsefulPlanS", "check Plan Id, may be data not found for selected plan id");
            e.printStackTrace();
        }
    }

    private void handlePlanDetailResponse(final PlanDetailModel planDetailModel) {
        // Posted to the UI thread because it updates views and is also called from the API
        // callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                mPlanDetailModel = planDetailModel;
                mProviderAndPlanName.setText(Html.fromHtml(providerAndPlan));

                // A missing out-network list is replaced by an empty one and the toggle is hidden,
                // so the user cannot switch to a side that has no data.
                if (planDetailModel.getOutNetworkList() == null) {
                    planDetailModel.setOutNetworkList(new ArrayList<NetworkInfoModel>());
                    mToggle.setVisibility(View.INVISIBLE);
                } else {
                    mToggle.setVisibility(View.VISIBLE);
                }


                // Picks the initial side: in-network if it has rows, otherwise out-network if it
                // has rows. If neither has rows, only the status "Detailed plan not found" raises
                // the alert, and the list is drawn empty in every case.
                if (planDetailModel.getInNetworkList() != null && planDetailModel.getInNetworkList().size() > 0) {
                    setInNetworkSelected(true);
                } else if (planDetailModel.getOutNetworkList() != null && planDetailModel.getOutNetworkList().size() > 0) {
                    setInNetworkSelected(false);
                } else {
                    if (planDetailModel.getStatus().equals("Detailed plan not found")) {
                        showAlert();
                    }
                }
                setListData();
            }
        });
    }

    private void showAlert(){
        DialogUtil.showAlert(getActivity(), getString(R.string.no_detail_plan), positiveBtnListener);
    }

    @Override
    public void onTaskCompleted(APIBaseClass apiBaseClass, int requestId) {
        // 9 matches the request ID used in startDetailPlanInfoApi.
        if (requestId == 9) {
            Log.i(TAG, ">>>>>>>>>>>>>>>>>> Plan details received");
            final DetailPlanInfoApi api = (DetailPlanInfoApi) apiBaseClass;

            // Status code 402 sends the user to update the PIN instead of showing details, and
            // nothing is cached.
            if (api.getResponse() != null && api.getResponse().getStatus_code() == 402) {
                Utility.reDirectToUpdatePin(getActivity());
            } else {
                final PlanDetailModel planDetailModel = api.getResponse();


                if (planDetailModel != null) {
                    // Cached before display so that fetchInfoFromDatabase can find it later;
                    // savePreferences then records the ID that tells onCreateView this cache
                    // matches the plan.
                    NoSqlDao.getInstance().insertValues("selected_plan_detail_" + planType, planDetailModel);
                    handlePlanDetailResponse(planDetailModel);
                    savePreferences();
                } else {
                    ProgressBarUtil.dismissProgressDialog();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlert();
                        }
                    });
                }
            }
        }
    }

    // Stores the current plan selection under its plan type so it can be reused next time
    private void savePreferences() {
        String key = "";
        // Only Medical, Dental and Vision produce a key. Any other type leaves the key empty, so
        // the selection is stored under the bare prefix, and the lookup in onCreateView, which
        // appends planType, will not find it.
        switch (planType) {
            case "Medical":
                key = "Medical";
                break;
            case "Dental":
                key = "Dental";
                break;
            case "Vision":
                key = "Vision";
                break;
        }
        JSONObject plandetailpref = new JSONObject();
        JSONObject planInfo = new JSONObject();
        try {
            planInfo.put("plan_info_provider_name", provName);
            planInfo.put("plan_info_plan_name", planName);
            planInfo.put("plan_info_plan_id", planId);
            plandetailpref.put(key, planInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferencesUtil.getInstance().setStringValue("selected_plan_detail_prefs" + key, plandetailpref.toString());

    }
}
