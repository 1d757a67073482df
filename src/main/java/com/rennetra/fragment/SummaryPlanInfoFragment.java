/*
 * Shows a plan's summary benefits as a list that the user flips between in-network and
 * out-of-network rows. onCreateView picks a source: a single-plan model passed in the arguments is
 * rendered at once, otherwise a plan id from the arguments or from stored preferences is sent to
 * SummaryPlanInfoApi with request code 8. onTaskCompleted caches the returned model in NoSqlDao,
 * renders it on the UI thread and writes the plan id, name and provider back to preferences keyed
 * by plan type. The toggle and both response handlers refill the rows through setListData, which
 * copies one network half into the adapter's backing list.
 */
package com.rennetra.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.LandingActivity;
import com.rennetra.activity.PlanConfigureActivity;
import com.rennetra.adapter.SummaryPlanInfoAdapter;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.SummaryPlanInfoApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.db.dao.NoSqlDao;
import com.rennetra.model.NetworkInfoModel;
import com.rennetra.model.PlanSummaryModel;
import com.rennetra.model.UserInfoModelForSinglePlan;
import com.rennetra.util.AppConstant;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.Log;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SummaryPlanInfoFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "SummaryPlanInfoFragment";
	private RelativeLayout mDetailPlanInfoBtn;
	private ImageView mToggle;
	private ImageView mSwitchPlan;

	private ListView mListView;
	private SummaryPlanInfoAdapter mSummaryPlanInfoAdapter;

	private TextView mPlanInfoType, mProviderAndPlanName;

	private PlanSummaryModel mPlanSummaryModel;
	private String cardType;Context context;
	/**
	 * Plan id, name and provider read from the arguments; they stay null when the bundle lacks
	 * these keys.
	 */
	String planId = null;
	String planName = null;
	String provName = null;
	/**
	 * Static, so the single-plan model from the last arguments outlives this instance and is
	 * shared by every instance of the fragment.
	 */
	private static UserInfoModelForSinglePlan mUserInfoModel;

	/**
	 * Identity of the plan on screen: passed to the detail screen and written back by
	 * savePreferences. Depending on the branch onCreateView takes, it comes from the single-plan
	 * model, from stored preferences or from the arguments.
	 */
	private String savedPlanName, savedProviderName, savedPlanId;

	StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
		@Override
		public void onClick() {
			Intent intentDoUpdatePin = new Intent(getActivity(), LandingActivity.class);
			intentDoUpdatePin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentDoUpdatePin);
			getActivity().finish();
		}
	};

	/**
	 * The adapter is built on this list in initView, and setListData clears and refills this same
	 * instance rather than replacing it.
	 */
	private ArrayList<NetworkInfoModel> mPlanSummaryList = new ArrayList<NetworkInfoModel>();

	/**
	 * Starts true so in-network rows show first, unless a response handler forces the other half.
	 */
	private boolean mIsInNetworkSelected = true;
	private String providerAndPlan = "";
	private String planType = "";


	/**
	 * Used by showAlert: confirming the no-summary dialog finishes the host activity.
	 */
	StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
		@Override
		public void onClick() {
			getActivity().finish();
		}
	};

	/**
	 * Updates the flag, label text, label colour and toggle icon, but not the rows; callers run
	 * setListData afterwards when the list must change. With plan_info_for_colonial set, both
	 * states use the same green label.
	 */
	public void setInNetworkSelected(boolean selected) {
		mIsInNetworkSelected = selected;
		if (selected) {
			mPlanInfoType.setText(R.string.in_network);
			if(getResources().getBoolean(R.bool.plan_info_for_colonial)) {
				mPlanInfoType.setTextColor(getResources().getColor(R.color.colonialgreen));
			}else {
				mPlanInfoType.setTextColor(getResources().getColor(R.color.color_blue));
			}

			mToggle.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.in));
		} else {
			mPlanInfoType.setText(R.string.out_network);
			if(getResources().getBoolean(R.bool.plan_info_for_colonial)) {
				mPlanInfoType.setTextColor(getResources().getColor(R.color.colonialgreen));
			}else {
				mPlanInfoType.setTextColor(getResources().getColor(R.color.plan_info_color));
			}
			mToggle.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.out));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((BaseActivity)getActivity()).showDashBoardIcon(getActivity());
		((BaseActivity)getActivity()).showHelpButton();
		View view = inflater.inflate(R.layout.fragment_summary_plan_info,
				container,
				false);

		// The arguments decide the source: a single-plan model is shown with no network call,
		// otherwise the stored selection for this plan type is compared with the requested plan
		// id.
		Bundle bundle = getArguments();
		if (bundle != null) {
			planType = bundle.getString("selected_plan_type");
			// Published to the static AppConstant.PREVIOUS_PLANTYPE before any branch runs.
			AppConstant.PREVIOUS_PLANTYPE = planType;
			// Views are bound first because the single-plan branch writes to them at once and the
			// API callback writes to them later.
			initView(view);
			planId = getArguments().getString(
					"plan_info_plan_id");
			planName = getArguments().getString(
					"plan_info_plan_name");
			provName = getArguments().getString(
					"plan_info_provider_name");
			mUserInfoModel = (UserInfoModelForSinglePlan) getArguments().getSerializable("SINGLE_PLAN_DETAILS");
			// Read here only to test whether a selection was saved; initializePlanPreferences
			// reads and parses it again.
			String previouslyStored = SharedPreferencesUtil.getInstance().getStringValue("selected_plan_summary_prefs"+
					planType,
					null);
			if(mUserInfoModel!=null)
			{
				// The single-plan model must carry summary, detailed and profile info, since these
				// logs dereference all three.
				Log.e(TAG, "getArguments(): Single Plan? = " + mUserInfoModel.getIs_single_plan());
				Log.e(TAG, "getArguments(): Single Plan? = " + mUserInfoModel.getSummary_plan_info().getPlan_name());
				Log.e(TAG, "getArguments(): Single Plan? = " + mUserInfoModel.getUser_profile_info().size());
				Log.e(TAG, "Plan Provider - " + mUserInfoModel.getDetailed_plan_info().getPlan_provider());
				// The model's own category replaces the plan type taken from the arguments.
				planType = mUserInfoModel.getSummary_plan_info().getPlan_category();

				savedPlanId = mUserInfoModel.getSummary_plan_info().getPlan_id();
				savedPlanName = mUserInfoModel.getSummary_plan_info().getPlan_name();
				savedProviderName = mUserInfoModel.getDetailed_plan_info().getPlan_provider();
				// A single-plan model offers no plan switching.
				mSwitchPlan.setVisibility(View.GONE);

				handlePlanSummaryResponseFromBundle(mUserInfoModel.getSummary_plan_info());
			}
			else {
				if (previouslyStored != null) {

					initializePlanPreferences();
					// A null requested id, or one equal to the saved id ignoring case, reuses the
					// saved plan; requesting "P1" when "p1" was saved takes this branch.
					if (planId == null || planId.equalsIgnoreCase(savedPlanId)) {
						Log.e(TAG, "Plan IDs are same....fetching from DB : " + savedPlanName);
						planId = savedPlanId;
						planName = savedPlanName;
						provName = savedProviderName;
						providerAndPlan = "<b>" + savedProviderName + "</b> | " + savedPlanName;
						fetchInfoFromDatabase();

					} else {
						// A different plan was requested, so the requested identity replaces the
						// saved one before the call, and savePreferences in the callback then
						// stores the new plan.
						Log.e(TAG, "Plan IDs mismatch....calling API :\nSaved=" + savedPlanName + " Called for= " + planName);
						savedPlanName = planName;
						savedPlanId = planId;
						savedProviderName = provName;
						startSummaryPlanInfoApi(planId);
						providerAndPlan = "<b>" + savedProviderName + "</b> | " + savedPlanName;
					}


				} else {
					Log.e(TAG, "Preferences are null....calling API - Called for= " + planName);
					savedPlanName = planName;
					savedPlanId = planId;
					savedProviderName = provName;
					startSummaryPlanInfoApi(savedPlanId);
					providerAndPlan = "<b>" + savedProviderName + "</b> | " + savedPlanName;
				}
			}
		} else {
			// Without arguments, the selection saved for the current planType is loaded and
			// fetched again.
			Log.d(TAG, "bundle is null....fetching from DB : " + savedPlanName);
			initializePlanPreferences();
			providerAndPlan = "<b>" + savedProviderName + "</b> | " + savedPlanName;
			fetchInfoFromDatabase();
		}

		return view;
	}

	private void fetchInfoFromDatabase() {
		// The summary is always reloaded from the server.
		startSummaryPlanInfoApi(planId);
	}

	/**
	 * Parses the JSON written by savePreferences, shaped as {planType: {plan_info_plan_id,
	 * plan_info_plan_name, plan_info_provider_name}}, into the saved fields. A parse error or a
	 * missing key is only logged and stops there: if the name key is missing, the id is already
	 * updated but the name and provider keep their earlier values.
	 */
	private void initializePlanPreferences() {
		Log.i(TAG, "initializePlanPreferences called");
		String previouslyStored = SharedPreferencesUtil.getInstance().getStringValue("selected_plan_summary_prefs"+planType, null);

		JSONObject res = null;
		try {
			res = new JSONObject(previouslyStored);
			JSONObject data = res.getJSONObject(planType);
			savedPlanId = data.getString("plan_info_plan_id");
			savedPlanName = data.getString("plan_info_plan_name");
			savedProviderName = data.getString("plan_info_provider_name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initView(View view) {

		mProviderAndPlanName = (TextView) view.findViewById(R.id.summaryplaninfo_providerandplan);
		mPlanInfoType = (TextView) view.findViewById(R.id.summaryplaninfo_type_tv);
		mListView = (ListView) view.findViewById(R.id.summaryplaninfo_lv);
		mToggle = (ImageView) view.findViewById(R.id.summaryplaninfo_inout_network_iv);
		mSwitchPlan = (ImageView) view.findViewById(R.id.planinfo_change_plans);

		mDetailPlanInfoBtn = (RelativeLayout) view.findViewById(R.id.summaryplaninfo_detail_btn);

		mToggle.setOnClickListener(this);
		mSwitchPlan.setOnClickListener(this);
		mDetailPlanInfoBtn.setOnClickListener(this);

		// The adapter is created once, on the list that setListData later refills in place.
		mSummaryPlanInfoAdapter = new SummaryPlanInfoAdapter(getActivity(), R.layout.row_plan_summary, mPlanSummaryList);
		mListView.setAdapter(mSummaryPlanInfoAdapter);

	}


	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.summaryplaninfo_inout_network_iv:
				// Flip the network state, then refill the rows, since setInNetworkSelected changes
				// only the label and icon.
				setInNetworkSelected(!mIsInNetworkSelected);
				setListData();
				break;
			case R.id.planinfo_change_plans:
				intent = new Intent(getActivity(), PlanConfigureActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The current plan type goes to PlanConfigureActivity as the selected_plan_type
				// extra.
				Bundle bundle = new Bundle();
				bundle.putString("selected_plan_type", planType);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.summaryplaninfo_detail_btn:
				// The detail screen receives the saved identity, which the onCreateView branches
				// set to the plan being shown.
				DetailPlanInfoFragment detail = new DetailPlanInfoFragment();
				Bundle args = new Bundle();
				args.putString("selected_plan_type", planType);
				args.putString("plan_info_plan_id", savedPlanId);
				args.putString("plan_info_plan_name", savedPlanName);
				args.putString("plan_info_provider_name", savedProviderName);
				detail.setArguments(args);
				((BaseActivity) getActivity()).updateFragment(detail);
				break;

			default:
				break;
		}
	}

	/**
	 * Shows the progress dialog, which handlePlanSummmaryResponse or the null-response path in
	 * onTaskCompleted dismisses; request code 8 routes the result to the matching case in
	 * onTaskCompleted.
	 */
	private void startSummaryPlanInfoApi(String Id) {
		ProgressBarUtil.showProgressDialog(getActivity());
		Log.d(TAG, "ID is "+ Id);
		SummaryPlanInfoApi api = new SummaryPlanInfoApi(Id);
		api.executeRequest(8, this);
	}

	/**
	 * Does nothing until a model is stored. If the chosen half is null, addAll throws and the
	 * catch only logs it, leaving the list cleared and the adapter not notified.
	 */
	private void setListData() {

		if (mPlanSummaryModel != null) {
			try {
				mPlanSummaryList.clear();
				if (mIsInNetworkSelected) {
					mPlanSummaryList.addAll(mPlanSummaryModel.getIn_network());
				} else {
					mPlanSummaryList.addAll(mPlanSummaryModel.getOut_network());
				}

				mSummaryPlanInfoAdapter.notifyDataSetChanged();

			} catch (Exception e) {
				Log.e("UsefulPlan", "check Plan Id, may be data not found for selected plan id");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Renders a fetched model: the plan name is parsed as HTML, and a null out-of-network list
	 * becomes an empty one and hides the toggle. An empty plan category counts as no summary and
	 * shows the alert that finishes the activity.
	 */
	private void handlePlanSummmaryResponse(PlanSummaryModel model) {
		ProgressBarUtil.dismissProgressDialog();

		System.out.println(model.getPlan_category());
		mProviderAndPlanName.setText(Html.fromHtml(model.getPlan_name()));

		mSummaryPlanInfoAdapter.setSummaryText(model.getSummary_text());
		if (model.getOut_network() == null) {
			model.setOut_network(new ArrayList<NetworkInfoModel>());
			mToggle.setVisibility(View.INVISIBLE);
		} else {
			mToggle.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(model.getPlan_category())) {

			mPlanSummaryModel = model;

			// If one half is empty, the toggle is locked onto the other. With 0 in-network rows
			// and 3 out-of-network rows, out-of-network is selected and the toggle is disabled.
			// With both halves non-empty, the current choice is kept.
			if (mPlanSummaryModel.getIn_network() == null
					|| mPlanSummaryModel.getIn_network().size() == 0) {
				setInNetworkSelected(false);
				mToggle.setEnabled(false);
			} else if (mPlanSummaryModel.getOut_network() == null
					|| mPlanSummaryModel.getOut_network().size() == 0) {
				setInNetworkSelected(true);
				mToggle.setEnabled(false);
			}

			setListData();
		} else {
			showAlert();
		}
	}

	/**
	 * Same rendering as handlePlanSummmaryResponse but for a model from the arguments: no progress
	 * dialog is dismissed, and the title is plain text prefixed by the provider when one is known,
	 * so provider "P" and plan "Gold" give "P | Gold".
	 */
	private void handlePlanSummaryResponseFromBundle(PlanSummaryModel model) {

		System.out.println(model.getPlan_category());
		if(TextUtils.isEmpty(savedProviderName)){
			mProviderAndPlanName.setText(model.getPlan_name());
		}else {
			mProviderAndPlanName.setText(savedProviderName + " | " + model.getPlan_name());
		}

		mSummaryPlanInfoAdapter.setSummaryText(model.getSummary_text());
		if (model.getOut_network() == null) {
			model.setOut_network(new ArrayList<NetworkInfoModel>());
			mToggle.setVisibility(View.INVISIBLE);
		} else {
			mToggle.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(model.getPlan_category())) {

			mPlanSummaryModel = model;

			if (mPlanSummaryModel.getIn_network() == null
					|| mPlanSummaryModel.getIn_network().size() == 0) {
				setInNetworkSelected(false);
				mToggle.setEnabled(false);
			} else if (mPlanSummaryModel.getOut_network() == null
					|| mPlanSummaryModel.getOut_network().size() == 0) {
				setInNetworkSelected(true);
				mToggle.setEnabled(false);
			}

			setListData();
		} else {
			showAlert();
		}
	}

	private void showAlert() {
		DialogUtil.showAlert(getActivity(), getString(R.string.no_summary), positiveBtnListener);
	}

	@Override
	public void onTaskCompleted(APIBaseClass apiBase, int requestCode) {
		switch (requestCode) {
			case 8: {
				final SummaryPlanInfoApi summaryPlanInfoApi = (SummaryPlanInfoApi) apiBase;
				// Status 402 hands off to Utility.reDirectToUpdatePin and returns without caching,
				// rendering or saving.
				if(summaryPlanInfoApi.getResponse() != null && summaryPlanInfoApi.getResponse().getStatus_code() == 402)
				{
					Utility.reDirectToUpdatePin(getActivity());
					return;
				}
				Log.i(TAG, ">>>>>>>>>>>>>>>>>> Plan summary received");
				final PlanSummaryModel model = summaryPlanInfoApi.getResponse();
				if (model != null) {
					// The model is cached under a key suffixed with planType before the UI work is
					// posted.
					NoSqlDao.getInstance().insertValues("selected_plan_summary_" + planType, model);
					// Rendering is posted to the UI thread, while savePreferences runs right away
					// on the callback's thread.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							handlePlanSummmaryResponse(model);
						}
					});
					savePreferences();
				} else {
					ProgressBarUtil.dismissProgressDialog();
				}
				break;
			}
		}
	}


	/**
	 * Stores the saved identity as {type: {...}} under "selected_plan_summary_prefs" plus the
	 * type, the shape that initializePlanPreferences parses, and sets is_plan_info_saved. Only
	 * Medical, Dental and Vision map to themselves. Any other planType gives an empty suffix and
	 * an empty inner key, so "Other" is stored under "selected_plan_summary_prefs" with key "".
	 */
	private void savePreferences() {
		String recievedTo = "";
		switch (planType) {
			case "Medical":
				recievedTo = "Medical";
				break;
			case "Dental":
				recievedTo = "Dental";
				break;
			case "Vision":
				recievedTo = "Vision";
				break;
			default:
				break;
		}
		JSONObject item = new JSONObject();
		JSONObject planPrefs = new JSONObject();
		try {
			item.put("plan_info_provider_name", savedProviderName);
			item.put("plan_info_plan_name", savedPlanName);
			item.put("plan_info_plan_id", savedPlanId);
			planPrefs.put(recievedTo, item);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		SharedPreferencesUtil.getInstance().setBooleanValue("is_plan_info_saved", true);
		SharedPreferencesUtil.getInstance().setStringValue(
				"selected_plan_summary_prefs" + recievedTo,
				planPrefs.toString());
	}
}
