/*
 * Builds the dashboard landing screen from a cached list of feature entries and routes taps on it
 * to the matching feature screens. initView reads the list saved under "dashboard_icons_key" and
 * fills up to six fixed slots (icon, label and click listener), choosing each slot by the entry's
 * order number. A tap goes through the one-argument showFeature, which handles the dynamic ID card
 * itself and passes every other key to the six-argument overload. Both either show the entry's
 * inactive message or write the entry's values to shared preferences and then start that feature's
 * activity. A separate callback path saves user profile data when the user info request completes,
 * and onResume restores the toolbar title and buttons each time the screen returns.
 */
package com.rennetra.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.AboutUsActivity;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.CDHPCoachActivity;
import com.rennetra.activity.CallConciergeActivity;
import com.rennetra.activity.CallForHelpActivity;
import com.rennetra.activity.CaptivatedHealthRxActivity;
import com.rennetra.activity.ChatBotActivity;
import com.rennetra.activity.ContactUsActivity;
import com.rennetra.activity.DiscoveryBenefitsActivity;
import com.rennetra.activity.DynamicIdCardActivity;
import com.rennetra.activity.EmergencyServicesActivity;
import com.rennetra.activity.EmployeeBenefitsHandbookActivity;
import com.rennetra.activity.FindADentistActivity;
import com.rennetra.activity.FindADoctorActivity;
import com.rennetra.activity.FindAnOpticianActivity;
import com.rennetra.activity.FindPricesActivity;
import com.rennetra.activity.GeofencingSettingsActivity;
import com.rennetra.activity.HealthCareActivity;
import com.rennetra.activity.IDCardMenuActivity;
import com.rennetra.activity.IDCardTwoMenuActivity;
import com.rennetra.activity.MedicalResearchActivity;
import com.rennetra.activity.NewBenefitsCardActivity;
import com.rennetra.activity.PlanMenuActivity;
import com.rennetra.activity.PokitdokActivity;
import com.rennetra.activity.RxWebSearchActivity;
import com.rennetra.activity.TalkToDoctorActivity;
import com.rennetra.activity.TermsAndPrivacyActivity;
import com.rennetra.activity.ToolsActivity;
import com.rennetra.activity.ViewInviteFamilyActivity;
import com.rennetra.activity.VisitWebSiteActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.UserInfoApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.db.dao.NoSqlDao;
import com.rennetra.db.dao.UserPlanDao;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.FeatureModel;
import com.rennetra.model.UserInfoModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.Log;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LandingFragmentNew extends BaseFragment implements OnTaskCompleteCallBack{
    private static final String TAG = "LandingFragmentNew";
    /**
     * Views of the six dashboard slots. A set of these is looked up only when some cached entry
     * has that slot's order number, so the fields of an unused slot stay null.
     */
    private ImageView mImageView1,mImageView2,mImageView3,mImageView4,mImageView5,mImageView6;
    private TextView mTextView1,mTextView2,mTextView3,mTextView4,mTextView5,mTextView6;
    private RelativeLayout mPlaceHolderLayout1,mPlaceHolderLayout2,mPlaceHolderLayout3,mPlaceHolderLayout4,mPlaceHolderLayout5,mPlaceHolderLayout6;
    private String firstName, lastName;
    private Context activity;
    /**
     * Prefix joined to a feature key to form a drawable resource name, e.g. "find_price" becomes
     * "ic_dashboard_find_price".
     */
    private static final String IC_DASHBOARD="ic_dashboard_";
    /**
     * Order numbers are compared as strings with String.equals, so only the exact values "1" to
     * "6" select a slot; "01", " 1" or "7" select none and that entry is not shown.
     */
    private static final String ONE = "1";
    private static final String TWO = "2";
    private static final String THREE = "3";
    private static final String FOUR = "4";
    private static final String FIVE = "5";
    private static final String SIX = "6";
    /**
     * Same text as ONE but used only against the feature status; any other status value, such as
     * "0" or "", counts as inactive.
     */
    private static final String ACTIVE="1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached but not read anywhere else in this class; the code below calls getActivity()
        // directly.
        activity=getActivity();
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view to the container itself.
        View view=inflater.inflate(R.layout.fragment_landing_new, container, false);
        // Runs after showDashBoardIcon, so the dashboard icon in the top toolbar ends up invisible
        // on this screen whatever that call set.
        getActivity().findViewById(R.id.topToolBar).findViewById(R.id.iv_dashboard).setVisibility(View.INVISIBLE);
        // Set each time this view is created, so reaching the landing screen marks the app as
        // logged in for any code that reads this flag.
        SharedPreferencesUtil.getInstance().setBooleanValue("APP_LOGIN_STATUS", true);
        initView(view);
        return view;
    }

    /**
     * Maps a feature key to the name of its dashboard icon. The "dynamic_idcard" key is matched
     * ignoring case and reuses the "your_id_card" icon, giving "ic_dashboard_your_id_card". Every
     * other key is appended unchanged, case included, so "Find_Price" gives
     * "ic_dashboard_Find_Price".
     */
    private String getFeatureDrawable(String featureKey)
    {
        if("dynamic_idcard".equalsIgnoreCase(featureKey))
        {
            return IC_DASHBOARD + "your_id_card";
        }
        else {
            return IC_DASHBOARD + featureKey;
        }
    }

    /**
     * initialize controller
     */
    private void initView(View view){

        // Reads the list cached under "dashboard_icons_key"; the cast is unchecked, so the stored
        // object must be an ArrayList of FeatureModel. When nothing is stored or the list is
        // empty, no slot is filled and the layout keeps its default look with no click listeners.
        ArrayList<FeatureModel> featureModels= (ArrayList<FeatureModel>) NoSqlDao.getInstance().findSerializeData("dashboard_icons_key");
        if(featureModels !=null && featureModels.size()>0)
        {
            Log.e(TAG,"Dashboard features - "+featureModels.size());
            // Entries are processed in list order and each is placed only by its order number, not
            // by its position in the list. The loop variable is final so each anonymous click
            // listener below can capture its own entry.
            for (final FeatureModel featureModel: featureModels) {
                Log.e(TAG,"Feature Key - "+featureModel.getFeature_key());
                String drawable=getFeatureDrawable(featureModel.getFeature_key());
                // Matched case-sensitively here, while showFeature matches keys ignoring case.
                // This check runs for every entry, whatever its order number or status, so the
                // email flag is set even when the concierge entry fills no slot.
                if(featureModel.getFeature_key().equals("call_a_conceirge"))
                {
                    String reference=featureModel.getReference();
                    // The pattern needs at least one character, an '@', at least one character, a
                    // dot and then one or more lowercase letters at the very end. Because
                    // matches() tests the whole string, a digits-only value such as "18005550100"
                    // gives false, and so does one ending in an uppercase suffix such as ".COM".
                    Pattern pattern= Pattern.compile(".+@.+\\.[a-z]+");
                    Matcher matcher= pattern.matcher(reference);
                    // The result is stored as a boolean preference, overwriting any earlier value,
                    // so the last concierge entry in the list decides it.
                    if(matcher.matches())
                    {
                        SharedPreferencesUtil.getInstance().setBooleanValue("call_a_concierge_reference_is_email",true);
                    }
                    else
                    {
                        SharedPreferencesUtil.getInstance().setBooleanValue("call_a_concierge_reference_is_email",false);

                    }

                }
                // If two entries share an order number, the later one in the list overwrites the
                // label, icon and listener of the same slot, so only the last one can be tapped.
                if(featureModel.getOrder_number().equals(ONE))
                {
                    mPlaceHolderLayout1 = (RelativeLayout) view.findViewById(R.id.place_holder_1_rl);
                    mImageView1=(ImageView)view.findViewById(R.id.place_holder_1_iv);
                    mTextView1=(TextView)view.findViewById(R.id.place_holder_1_tv);
                    mTextView1.setText(featureModel.getDisplay_name());
                    // The icon is resolved by name through getDrawableResource from the name built
                    // by getFeatureDrawable, so each feature key needs a drawable named with the
                    // "ic_dashboard_" prefix.
                    mImageView1.setImageResource(Utility.getDrawableResource(drawable));
                    // The listener holds the whole entry, so a tap uses the status and messages
                    // that were cached when the view was built, not values read again later.
                    mPlaceHolderLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFeature(featureModel);
                        }
                    });
                }
                // Same steps as slot one, for the entry whose order number is "2".
                if(featureModel.getOrder_number().equals(TWO))
                {
                    mPlaceHolderLayout2 = (RelativeLayout) view.findViewById(R.id.place_holder_2_rl);
                    mImageView2=(ImageView)view.findViewById(R.id.place_holder_2_iv);
                    mTextView2=(TextView)view.findViewById(R.id.place_holder_2_tv);
                    mTextView2.setText(featureModel.getDisplay_name());
                    mImageView2.setImageResource(Utility.getDrawableResource(drawable));
                    mPlaceHolderLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFeature(featureModel);
                        }
                    });
                }
                if(featureModel.getOrder_number().equals(THREE))
                {
                    mPlaceHolderLayout3 = (RelativeLayout) view.findViewById(R.id.place_holder_3_rl);
                    mImageView3=(ImageView)view.findViewById(R.id.place_holder_3_iv);
                    mTextView3=(TextView)view.findViewById(R.id.place_holder_3_tv);
                    mTextView3.setText(featureModel.getDisplay_name());
                    mImageView3.setImageResource(Utility.getDrawableResource(drawable));
                    mPlaceHolderLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFeature(featureModel);
                        }
                    });
                }
                if(featureModel.getOrder_number().equals(FOUR))
                {
                    mPlaceHolderLayout4 = (RelativeLayout) view.findViewById(R.id.place_holder_4_rl);
                    mImageView4=(ImageView)view.findViewById(R.id.place_holder_4_iv);
                    mTextView4=(TextView)view.findViewById(R.id.place_holder_4_tv);
                    mTextView4.setText(featureModel.getDisplay_name());
                    mImageView4.setImageResource(Utility.getDrawableResource(drawable));
                    mPlaceHolderLayout4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFeature(featureModel);
                        }
                    });
                }
                if(featureModel.getOrder_number().equals(FIVE))
                {
                    mPlaceHolderLayout5 = (RelativeLayout) view.findViewById(R.id.place_holder_5_rl);
                    mImageView5=(ImageView)view.findViewById(R.id.place_holder_5_iv);
                    mTextView5=(TextView)view.findViewById(R.id.place_holder_5_tv);
                    mTextView5.setText(featureModel.getDisplay_name());
                    mImageView5.setImageResource(Utility.getDrawableResource(drawable));
                    mPlaceHolderLayout5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFeature(featureModel);
                        }
                    });
                }
                // Slot six is the last; an entry with any higher order number is never placed on
                // the screen.
                if(featureModel.getOrder_number().equals(SIX))
                {
                    mPlaceHolderLayout6 = (RelativeLayout) view.findViewById(R.id.place_holder_6_rl);
                    mImageView6=(ImageView)view.findViewById(R.id.place_holder_6_iv);
                    mTextView6=(TextView)view.findViewById(R.id.place_holder_6_tv);
                    mTextView6.setText(featureModel.getDisplay_name());
                    mImageView6.setImageResource(Utility.getDrawableResource(drawable));
                    mPlaceHolderLayout6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFeature(featureModel);
                        }
                    });
                }

            }
        }



    }

    /**
     * open a page based on the feature model
     */
    private void showFeature (FeatureModel featureModel){
        // Copies every field first, even those a given branch does not use, so the branches below
        // only pass strings along.
        String feature_key=featureModel.getFeature_key();
        String status=featureModel.getStatus();
        String inactive_msg=featureModel.getInactive_msg();
        String active_msg=featureModel.getActive_msg();
        String display_name=featureModel.getDisplay_name();
        String reference=featureModel.getReference();
        String idcard_feature_template_id=featureModel.getIdCardTemplateId();
        // The dynamic ID card is handled here and not in the overload, because it is the only
        // feature that also passes values to its screen as Intent extras.
        if(feature_key.equalsIgnoreCase("dynamic_idcard"))
        {
            // A status other than exactly "1" shows the entry's inactive message in an alert and
            // starts nothing.
            if(status.equals(ACTIVE))
            {
                // Written to preferences as well as put into the extras, so the template id and
                // name are available both ways.
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("find_price_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("idcard_feature_template_id",idcard_feature_template_id);
                // The extras bundle carries the ID card template id and display name under the
                // same keys used for the preferences above.
                Intent intent=new Intent(getActivity(), DynamicIdCardActivity.class);
                Bundle args=new Bundle();
                args.putString("idcard_feature_template_id",idcard_feature_template_id);
                args.putString("feature_name", display_name);
                intent.putExtras(args);
                startActivity(intent);
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else {
            // Every key other than "dynamic_idcard" goes through the overload, which picks the
            // target activity by key.
            showFeature(feature_key, status, inactive_msg, active_msg, display_name, reference);

        }
    }




    /**
     * Checks the key against a fixed list, ignoring case. For each known key, an active status
     * writes the display name to "feature_name" and some of the other values to keys for that
     * feature, then starts the screen; an inactive status shows inactive_msg. Preferences are
     * written before startActivity, so the started screen can read the new values. A key that
     * matches no branch does nothing when tapped.
     */
    private void showFeature(String feature_key, String status, String inactive_msg, String active_msg, String display_name, String reference) {
        if(feature_key.equalsIgnoreCase("plan_info"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("plan_info_active_message", active_msg);
                // Reset to false on every launch of the plan screen, so its value is always false
                // when that screen starts.
                SharedPreferencesUtil.getInstance().setBooleanValue("plan_info_is_dialog_shown",false);
                startActivity(new Intent(getActivity(), PlanMenuActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("dynamic_idcard"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("find_price_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("idcard_feature_template_id",active_msg);
                startActivity(new Intent(getActivity(), FindPricesActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("find_price"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("find_price_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("find_prices_active_message", active_msg);
                startActivity(new Intent(getActivity(), FindPricesActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("healthcare_101"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("health_care_101_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("health_care_101_active_message", active_msg);
                startActivity(new Intent(getActivity(), HealthCareActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("medical_research"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("medical_research_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("medical_research_active_message", active_msg);
                startActivity(new Intent(getActivity(), MedicalResearchActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("about_us"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("about_us_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("about_us_active_message", active_msg);
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("terms_privacy"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("terms_and_privacy_active_message", active_msg);
                startActivity(new Intent(getActivity(), TermsAndPrivacyActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("contact_us"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("contact_us_active_message",active_msg);
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("benefits_card"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("benefits_card_active_message",active_msg);
                startActivity(new Intent(getActivity(), NewBenefitsCardActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }

        else if(feature_key.equalsIgnoreCase("your_id_card"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("your_id_card_active_message",active_msg);
                // Like the plan flag, reset to false each time the ID card menu is opened.
                SharedPreferencesUtil.getInstance().setBooleanValue("id_card_is_dialog_shown",false);
                startActivity(new Intent(getActivity(), IDCardMenuActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("your_id_card_2"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("your_id_card_two_active_message",active_msg);
                SharedPreferencesUtil.getInstance().setBooleanValue("id_card__two_is_dialog_shown",false);
                startActivity(new Intent(getActivity(), IDCardTwoMenuActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("talk_to_a_doctor"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("talk_to_doctor_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("talk_to_a_doctor_active_message",active_msg);
                // Reset to false on every launch of the talk-to-a-doctor screen.
                SharedPreferencesUtil.getInstance().setBooleanValue("talk_to_doctor_is_dialog_shown",false);
                startActivity(new Intent(getActivity(), TalkToDoctorActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("rx_pricing"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("rx_pricing_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("rx_pricing_active_message",active_msg);
                startActivity(new Intent(getActivity(), RxWebSearchActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("find_an_optician"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("find_an_optician_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("find_an_optician_active_message",active_msg);
                startActivity(new Intent(getActivity(), FindAnOpticianActivity.class));
            }
            else
            {

                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("find_a_dentist"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("find_a_dentist_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("find_a_dentist_active_message",active_msg);
                startActivity(new Intent(getActivity(), FindADentistActivity.class));
            }
            else
            {

                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("visit_website"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("visit_website_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("visit_website_active_message",active_msg);
                startActivity(new Intent(getActivity(), VisitWebSiteActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("chatbot"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                // The chatbot branch writes its reference and active message under the
                // "visit_website" keys, so opening it replaces what the website feature last
                // stored there.
                SharedPreferencesUtil.getInstance().setStringValue("visit_website_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("visit_website_active_message",active_msg);
                startActivity(new Intent(getActivity(), ChatBotActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("find_a_doctor"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("find_a_doctor_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("find_a_doctor_active_message",active_msg);
                startActivity(new Intent(getActivity(), FindADoctorActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("cdhp_coach"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("cdhp_coach_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("cdhp_coach_active_message",active_msg);
                startActivity(new Intent(getActivity(), CDHPCoachActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("employee_benefits_handbook"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("employee_benefits_handbook_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("employee_benefits_handbook_active_message",active_msg);
                startActivity(new Intent(getActivity(), EmployeeBenefitsHandbookActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }

        else if(feature_key.equalsIgnoreCase("emergency_services"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("emergency_services_active_message", active_msg);
                // Reset to false on every launch of the emergency services screen.
                SharedPreferencesUtil.getInstance().setBooleanValue("emergency_is_dialog_shown",false);
                startActivity(new Intent(getActivity(), EmergencyServicesActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("call_a_conceirge"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                // The concierge reference is stored here as text, while initView separately stored
                // whether that text is an email address.
                SharedPreferencesUtil.getInstance().setStringValue("call_a_concierge_reference", reference);
                SharedPreferencesUtil.getInstance().setStringValue("call_a_conceirge_active_message", active_msg);
                SharedPreferencesUtil.getInstance().setBooleanValue("call_a_conceirge_is_dialog_shown",false);
                startActivity(new Intent(getActivity(), CallConciergeActivity.class));
            }
            else
            {

                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("call_for_help"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                // Writes its message under the concierge's "call_a_conceirge_active_message" key,
                // so the two features overwrite each other's stored message.
                SharedPreferencesUtil.getInstance().setStringValue("call_a_conceirge_active_message", active_msg);
                startActivity(new Intent(getActivity(), CallForHelpActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("rx"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("rx_active_message", active_msg);
                startActivity(new Intent(getActivity(), CaptivatedHealthRxActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("logout"))
        {
            // Logout does not check the status; it always asks for confirmation first.
            showAlert();
        }
        else if(feature_key.equalsIgnoreCase("setting_geofencing"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("geofencing_active_message", active_msg);
                // Reset to false on every launch of the geofencing settings screen.
                SharedPreferencesUtil.getInstance().setBooleanValue("geofencing_is_dialog_shown",false);
                startActivity(new Intent(getActivity(), GeofencingSettingsActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("save_dollar"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("tools_active_message", active_msg);
                // The "save_dollar" key opens ToolsActivity and stores its message under
                // "tools_active_message".
                startActivity(new Intent(getActivity(), ToolsActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("invite_family"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("invite_family_service_active_message", active_msg);
                startActivity(new Intent(getActivity(), ViewInviteFamilyActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("pokitdok"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("pokitdoc_service_active_message", active_msg);
                startActivity(new Intent(getActivity(), PokitdokActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
        else if(feature_key.equalsIgnoreCase("discovery_benefits"))
        {
            if(status.equals(ACTIVE))
            {
                SharedPreferencesUtil.getInstance().setStringValue("feature_name", display_name);
                SharedPreferencesUtil.getInstance().setStringValue("", active_msg);
                startActivity(new Intent(getActivity(), DiscoveryBenefitsActivity.class));
            }
            else
            {
                DialogUtil.showAlert(getActivity(), inactive_msg, accessErrorDialogListener);
            }
        }
    }

    /**
     * When user press logout button, show warning dialog
     */
    private void showAlert(){
        // OK is wired to positiveBtnListener, which is not declared in this class and so comes
        // from BaseFragment. Cancel is wired to negativeBtnListener1, which does nothing.
        DialogUtil.showAlert(getActivity(), getString(R.string.logout_confirm), getString(R.string.ok), positiveBtnListener,getString(R.string.cancel), negativeBtnListener1);

    }



    /**
     * Shared by every inactive-feature alert; its onClick is empty, so pressing the button runs
     * only whatever StriveDialog does on its own.
     */
    StriveDialog.OnPositiveButtonClickListener accessErrorDialogListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {


        }
    };




    /**
     * Cancel handler for the logout confirmation; its onClick is empty, so cancelling logs nothing
     * out and starts nothing.
     */
    StriveDialog.OnNegativeButtonClickListener negativeBtnListener1= new StriveDialog.OnNegativeButtonClickListener() {
        @Override
        public void onClick() {
        }
    };

    @Override
    public void onTaskCompleted(APIBaseClass apiBaseClass, int id) {
        // Only request id 14 is handled; a completion for any other id is ignored.
        switch (id) {

            // user info request
            case 14: {
                // The cast is valid only if the request sent with id 14 was a UserInfoApi; any
                // other type would throw a ClassCastException here.
                UserInfoApi userInfoApi = (UserInfoApi) apiBaseClass;
                // 402: the user has to update the PIN
                if (userInfoApi.getResponse().getStatus_code() == 402){
                    Utility.reDirectToUpdatePin(getActivity());
                    return;
                }

                // Any status code other than 402 is passed on to save the profile, including
                // responses that carry a null model.
                handleUserInfoApiResponse(userInfoApi.getResponse());
            }
            break;
        }
    }

    /**
     * Handles response from user info API
     */
    private void handleUserInfoApiResponse(final UserInfoModel userInfoModel) {

        // Wrapped in runOnUiThread because the API callback may arrive off the main thread, and
        // dismissing the progress dialog touches views, which must happen on the main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissed before the null check, so the spinner closes whether or not profile
                // data arrived.
                ProgressBarUtil.dismissProgressDialog();
                // A null model saves nothing, and "is_user_info_saved" keeps whatever value it
                // had.
                if(userInfoModel!=null)
                {
                    // The profile is saved first, then the name preferences are written, and
                    // "is_user_info_saved" is set last, after both steps above.
                    UserPlanDao.getInstance().addProfileInfo(userInfoModel);
                    SharedPreferencesUtil.getInstance().setStringValue("first_name", firstName);
                    SharedPreferencesUtil.getInstance().setStringValue("last_name", lastName);
                    SharedPreferencesUtil.getInstance().setBooleanValue("is_user_info_saved", true);
                }
            }});

    }

    /**
     * Takes no action on an API error for any request id.
     */
    @Override
    public void onErrorOccur(APIBaseClass apiBaseClass, int id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title comes from the "landing_screen_feature_name" preference and falls back to the
        // app name when that key has no value.
        String appTitle = SharedPreferencesUtil.getInstance().getStringValue("landing_screen_feature_name", getString(R.string.app_name));
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity)getActivity()).showHelpButton();
        ((BaseActivity) getActivity()).setToolbarTitle(appTitle);

    }
}
