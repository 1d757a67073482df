/*
 * Lets the user pick a carrier and then one of that carrier's plans for a single plan type, and
 * opens the summary screen with that choice. onCreateView reads the plan type from the arguments
 * and builds the carrier list from a UserPlanDao cursor. If a JSON summary is stored in
 * preferences for that type, it restores the saved carrier and plan into the fields. Tapping a
 * carrier row runs setupProviderList, which loads that carrier's plans into the plan list. Tapping
 * a plan row fills mPlanId. The click handlers test and reset mProviderName and mPlanId, and the
 * summary button needs both to be set.
 */
package com.rennetra.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.LandingActivity;
import com.rennetra.activity.SummaryPlanInfoActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.UserInfoApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.db.dao.PlanDao;
import com.rennetra.db.dao.UserPlanDao;
import com.rennetra.model.UserInfoModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.NetworkUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanConfigureFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, Animation.AnimationListener {
    protected static final String TAG = "PlanConfigureFragment";
    private ListView mProviderList, mPlanList;
    private EditText mProviderEt, mPlanEt;
    /**
     * mProviderCursur is moved to the tapped row by setupProviderList. mPlanCursor is replaced
     * with a new cursor each time a carrier is picked.
     */
    private Cursor mProviderCursur, mPlanCursor;

    /**
     * The current choice, sent to the summary screen. A null or empty mProviderName or mPlanId
     * means that part is not chosen yet.
     */
    private String mPlanId;
    private String mPlanName;
    private String mProviderName;
    private ImageView mProviderImageView, mPlanImageView;
    Animation animSlideDown;
    private String planType;
    private boolean mIsFirstTimeProvider = true;
    private boolean mIsFirstTimePlan = true;
    private int savedPlanPos;
    private int savedProvPos;
    /**
     * Filled by initializePlanPreferences from the stored JSON. They stay null if parsing fails
     * before they are read.
     */
    private String savedPlanId;
    private String savedPlanName;
    private String savedProviderName;
    /**
     * OK action of the offline alert: goes back to LandingActivity with FLAG_ACTIVITY_CLEAR_TOP
     * and finishes the current activity.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            Intent intent = new Intent(getActivity(), LandingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        View view = inflater.inflate(R.layout.fragment_plan_configuration, container, false);

        Bundle arguments = getArguments();
        // Without a plan type, initView is never called, so the inflated layout is returned with
        // no lists or listeners set up.
        if (arguments != null && arguments.containsKey("selected_plan_type")) {
            planType = arguments.getString("selected_plan_type");
            initView(view);
            //getting saved state
            String planPrefs = SharedPreferencesUtil.getInstance().getStringValue("selected_plan_summary_prefs" + planType, null);
            if (planPrefs != null) {
                initializePlanPreferences();
                // The saved choice is restored only when both names were parsed and the saved
                // carrier position is still in the list. Otherwise the prompts remain.
                savedProvPos = SharedPreferencesUtil.getInstance().getIntValue("provider_adapter_position" + planType, 0);
                if (savedProviderName != null && savedPlanName != null && savedProvPos < mProviderCursur.getCount()) {
                    // setupProviderList shows the carrier and loads its plans, but it also resets
                    // the plan field to the prompt and clears mPlanId. The lines after it must
                    // therefore run afterwards to put the saved plan back.
                    setupProviderList(savedProvPos);
                    mPlanEt.setText(savedPlanName);
                    mPlanEt.setBackgroundResource(R.color.eT_selected_color);
                    mPlanEt.setTypeface(null, Typeface.BOLD);
                    mPlanImageView.setImageResource(R.drawable.edit);

                    mProviderEt.setText(savedProviderName);
                    mProviderEt.setBackgroundResource(R.color.eT_selected_color);
                    mProviderEt.setTypeface(null, Typeface.BOLD);
                    mProviderImageView.setImageResource(R.drawable.edit);

                    // Copying the saved values into the current choice lets the summary button
                    // proceed with no new taps.
                    mPlanId = savedPlanId;
                    mProviderName = savedProviderName;
                    mPlanName = savedPlanName;
                }
            }
            System.out.println("Plan Identifier is " + planType);
        }
        return view;
    }

    private void initView(View view) {
        //provider
        mProviderEt = (EditText) view.findViewById(R.id.planinfo_select_provider_et_provider);
        mProviderImageView = (ImageView) view.findViewById(R.id.planinfo_select_provider_iv);
        mProviderImageView.setOnClickListener(this);
        mProviderEt.setOnClickListener(this);

        //plan
        mPlanEt = (EditText) view.findViewById(R.id.planinfo_select_plan_et_plan);
        mPlanImageView = (ImageView) view.findViewById(R.id.planinfo_select_plan_iv);
        mPlanImageView.setOnClickListener(this);
        mPlanEt.setOnClickListener(this);

        //find summary
        view.findViewById(R.id.planinfo_findsummary).setOnClickListener(this);

        //get provider list
        mProviderList = (ListView) view.findViewById(R.id.planinfo_select_providerlist);
        // planType must already be set here, because the carrier rows are filtered by it. Each row
        // shows the plan_provider_name column.
        mProviderCursur = UserPlanDao.getInstance().getProviderList(planType);
        SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(
                getActivity(),
                R.layout.row_provider_spinner,
                mProviderCursur,
                new String[]{"plan_provider_name"},
                new int[]{R.id.spinner_provider});
        mProviderList.setAdapter(simpleCursorAdapter);
        mProviderList.setOnItemClickListener(this);

        //get plan details
        mPlanList = (ListView) view.findViewById(R.id.planinfo_select_planlist);
        mPlanList.setOnItemClickListener(this);
    }

    /**
     * Expects JSON shaped like {"<planType>": {"plan_info_plan_id": ..., "plan_info_plan_name":
     * ..., "plan_info_provider_name": ...}}. On a JSONException the stack trace is printed and
     * fields not yet read keep their old values. The null check in onCreateView then stops the
     * restore.
     */
    private void initializePlanPreferences() {
        Log.i(TAG, "initializePlanPreferences called");

        String planPrefs = SharedPreferencesUtil.getInstance().getStringValue("selected_plan_summary_prefs" + planType, null);

        try {
            JSONObject jsonObject = new JSONObject(planPrefs);
            JSONObject jObject = jsonObject.getJSONObject(planType);
            savedPlanId = jObject.getString("plan_info_plan_id");
            savedPlanName = jObject.getString("plan_info_plan_name");
            savedProviderName = jObject.getString("plan_info_provider_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskCompleted(APIBaseClass request, int requestId) {
        // Request id 14 is the user info request. A 402 status redirects to the PIN update screen
        // and saves nothing.
        if (requestId == 14) {
            UserInfoApi userInfoApi = (UserInfoApi) request;

            if (userInfoApi.getResponse().getStatus_code() == 402) {
                Utility.reDirectToUpdatePin(getActivity());
                return;
            }

            handleUserInfoApiResponse(userInfoApi.getResponse());
        }
    }

    /**
     * Saves the profile on the UI thread. A null model is ignored.
     */
    private void handleUserInfoApiResponse(final UserInfoModel userInfoModel) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userInfoModel != null) {
                    //save user info into database
                    UserPlanDao.getInstance().addProfileInfo(userInfoModel);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.planinfo_findsummary:
                if (NetworkUtil.isOnline(getActivity())) {
                    // Three alerts cover a missing choice: neither set, only the plan set, or only
                    // the carrier set. The summary opens only when both mProviderName and mPlanId
                    // are non-empty.
                    if (TextUtils.isEmpty(mProviderName) && TextUtils.isEmpty(mPlanId)) {
                        DialogUtil.showAlert(getActivity(), getString(R.string.select_carrier));
                        break;
                    } else if (TextUtils.isEmpty(mProviderName) && !TextUtils.isEmpty(mPlanId)) {
                        DialogUtil.showAlert(getActivity(), getString(R.string.choose_your_carrier));
                        break;
                    } else if (!TextUtils.isEmpty(mProviderName) && TextUtils.isEmpty(mPlanId)) {
                        DialogUtil.showAlert(getActivity(), getString(R.string.choose_your_plan));
                        break;
                    }
                    // The summary gets the plan type, plan id, carrier name and plan name under
                    // the same keys that the saved JSON uses.
                    Intent summary = new Intent(getActivity(), SummaryPlanInfoActivity.class);
                    summary.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putString("selected_plan_type", planType);
                    bundle.putString("plan_info_plan_id", mPlanId);
                    bundle.putString("plan_info_provider_name", mProviderName);
                    bundle.putString("plan_info_plan_name", mPlanName);
                    summary.putExtras(bundle);
                    startActivity(summary);
                } else {
                    DialogUtil.showAlert(getActivity(), getResources().getString(R.string.network_problem), positiveBtnListener);
                }
                break;

            case R.id.planinfo_select_provider_et_provider:
            case R.id.planinfo_select_provider_iv:
                // Tapping the carrier field while its list is open closes it and clears both the
                // carrier and the plan back to their prompts.
                if (mProviderList.getVisibility() == View.VISIBLE) {
                    resetProviderDropdown();
                    resetPlanDropdown();
                } else {
                    // Only one list is open at a time, so opening the carrier list hides the plan
                    // list.
                    mProviderList.setVisibility(View.VISIBLE);
                    mPlanList.setVisibility(View.GONE);
                    mProviderImageView.setImageResource(R.drawable.up);
                    // The prompt shown before a carrier is picked is no carrier name.
                    if (!mProviderEt.getText().toString().equals(Utility.getStringResource(R.string.text_carrier_selection))) {
                        mProviderName = mProviderEt.getText().toString();
                    }
                }
                break;
            case R.id.planinfo_select_plan_et_plan:
            case R.id.planinfo_select_plan_iv:
                // With no carrier chosen, the plan field and icon are made unclickable and an
                // alert asks for a carrier. setupProviderList makes them clickable again.
                if (TextUtils.isEmpty(mProviderName)) {
                    mPlanEt.setClickable(false);
                    mPlanImageView.setClickable(false);
                    DialogUtil.showAlert(getActivity(), getString(R.string.choose_your_carrier));
                } else {
                    if (mPlanList.getVisibility() == View.VISIBLE) {
                        resetPlanDropdown();
                    } else {
                        mPlanList.setVisibility(View.VISIBLE);
                        mProviderList.setVisibility(View.GONE);
                        mPlanImageView.setImageResource(R.drawable.up);
                    }
                    // mPlanName is taken from the field text, which may still be the plan prompt
                    // when no plan has been picked.
                    mPlanName = mPlanEt.getText().toString();
                    break;
                }
        }
    }

    /**
     * Puts the plan field back to its prompt and clears mPlanId; mPlanName is left as it was. The
     * plan_info_for_colonial resource picks the styling. Its true branch also sets black text to
     * undo the white text set on selection.
     */
    private void resetPlanDropdown() {
        mPlanList.setVisibility(View.GONE);
        mPlanEt.setText(Utility.getStringResource(R.string.text_plan_selection));
        mPlanId = null;
        if (!getContext().getResources().getBoolean(R.bool.plan_info_for_colonial)) {
            mPlanEt.setBackgroundResource(R.color.eT_unselected_color);
        } else {
            mPlanEt.setBackgroundResource(R.color.setting_view_color);
            mPlanEt.setTextColor(getContext().getResources().getColor(R.color.black));
        }
        mPlanEt.setTypeface(null, Typeface.NORMAL);
        mPlanImageView.setImageResource(R.drawable.down);
    }

    /**
     * Same reset for the carrier field. Clearing mProviderName makes the summary button and the
     * plan field ask for a carrier again.
     */
    private void resetProviderDropdown() {
        mProviderList.setVisibility(View.GONE);
        mProviderEt.setText(Utility.getStringResource(R.string.text_carrier_selection));
        mProviderName = null;
        if (!getContext().getResources().getBoolean(R.bool.plan_info_for_colonial)) {
            mProviderEt.setBackgroundResource(R.color.eT_unselected_color);
        } else {
            mProviderEt.setBackgroundResource(R.color.setting_view_color);
            mProviderEt.setTextColor(getContext().getResources().getColor(R.color.black));
        }
        mProviderEt.setTypeface(null, Typeface.NORMAL);
        mProviderImageView.setImageResource(R.drawable.down);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // Both lists share this listener, so the list's id decides which list was tapped.
        if (parent.getId() == R.id.planinfo_select_providerlist) {
            setupProviderList(pos);
        } else if (parent.getId() == R.id.planinfo_select_planlist) {
            setupPlanList(pos);
        }
    }

    private void setupProviderList(int pos) {

        if (!mProviderCursur.moveToFirst()) {
            mProviderCursur.moveToFirst();
        }
        mProviderName = mProviderCursur.getString(mProviderCursur.getColumnIndex("plan_provider_name"));
        mProviderEt.setText(mProviderName);
        // The tapped position is stored per plan type so onCreateView can restore it. For example,
        // tapping the third Medical row stores 2 under "provider_adapter_positionMedical".
        SharedPreferencesUtil.getInstance().setIntValue("provider_adapter_position" + planType, pos);
        System.out.println("<<<<<<<<>>>>>>>" + pos);
        // The cursor moves to the tapped row, and that row's name replaces the name read from the
        // first row above.
        mProviderCursur.moveToPosition(pos);
        mProviderName = mProviderCursur.getString(mProviderCursur.getColumnIndex("plan_provider_name"));
        mProviderEt.setText(mProviderName);
        mProviderList.setVisibility(View.GONE);
        // Picking a carrier clears any earlier plan, so a plan must be picked again before the
        // summary can open.
        mPlanEt.setText(Utility.getStringResource(R.string.text_plan_selection));
        mPlanId = null;
        mPlanImageView.setImageResource(R.drawable.down);
        // A tap on the plan field before this choice made it unclickable.
        mPlanEt.setClickable(true);
        mPlanImageView.setClickable(true);
        // Styling depends on plan_info_for_colonial. Only the non-colonial branch resets the plan
        // field background here.
        if (!getContext().getResources().getBoolean(R.bool.plan_info_for_colonial)) {
            mProviderEt.setBackgroundResource(R.color.emergency_services_text_color);
            mPlanEt.setBackgroundResource(R.color.eT_unselected_color);
        } else {
            mProviderEt.setBackgroundResource(R.color.plan_row_color);
            mProviderEt.setTextColor(getContext().getResources().getColor(R.color.white));
        }
        mPlanEt.setTypeface(null, Typeface.NORMAL);
        mProviderEt.setTypeface(null, Typeface.BOLD);
        mProviderImageView.setImageResource(R.drawable.edit);
        // Plans are loaded by the tapped row's plan_provider_id, so the cursor must be on pos
        // before that column is read.
        mProviderCursur.moveToPosition(pos);
        mPlanCursor = PlanDao.getInstance().getPlanListByProviderId(
                mProviderCursur.getString(mProviderCursur.getColumnIndex("plan_provider_id")));

        // A new adapter replaces the old one, so the plan list always shows the plans of the last
        // carrier picked.
        SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(
                getActivity(),
                R.layout.row_plan_spinner,
                mPlanCursor,
                new String[]{"plan_name"},
                new int[]{R.id.spinner_plan}
        );
        mPlanList.setAdapter(simpleCursorAdapter);
    }

    private void setupPlanList(int pos) {

        // pos is a row of mPlanCursor, which belongs to the last carrier picked. Both plan_name
        // and plan_id are read from that row.
        mPlanCursor.moveToPosition(pos);
        mPlanName = mPlanCursor.getString(mPlanCursor.getColumnIndex("plan_name"));
        mPlanEt.setText(mPlanName);
        mPlanId = mPlanCursor.getString(mPlanCursor.getColumnIndex("plan_id"));

        mPlanList.setVisibility(View.GONE);
        if (!getContext().getResources().getBoolean(R.bool.plan_info_for_colonial)) {
            mPlanEt.setBackgroundResource(R.color.eT_selected_color);
        } else {
            mPlanEt.setBackgroundResource(R.color.plan_row_color);
            mPlanEt.setTextColor(getResources().getColor(R.color.white));
        }
        mPlanEt.setTypeface(null, Typeface.BOLD);
        mPlanImageView.setImageResource(R.drawable.edit);

        Log.e(TAG, "Selected Plan Id is " + mPlanId);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
