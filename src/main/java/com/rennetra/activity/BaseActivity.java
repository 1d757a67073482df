/*
 * Hosts the app's shared screen frame: a toolbar plus a navigation drawer whose items come from a
 * feature list stored in NoSqlDao under "side_menu_icons_key". A drawer tap goes through
 * showFeature, which checks the item's status and copies its title, messages and reference into
 * SharedPreferencesUtil under feature-specific keys. It then places a fragment in the body through
 * updateFragment or starts another activity. The currentFragment field is shared state:
 * showFeature reads it to skip reopening the screen already shown, and showDashBoardIcon reads it
 * to set the dashboard icon. The class also handles logout, a help dialog, call, email and SMS
 * intents with permission requests, API error dialogs and an app-visibility flag.
 */
package com.rennetra.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevio.android.util.Constants;
import com.squareup.picasso.Picasso;
import com.rennetra.R;
import com.rennetra.api.APIBaseClass;
import com.rennetra.application.StriveApplication;
import com.rennetra.customview.StriveDialog;
import com.rennetra.db.dao.NoSqlDao;
import com.rennetra.fragment.AboutStriveFragment;
import com.rennetra.fragment.BlogFragment;
import com.rennetra.fragment.CDHPCoachFragment;
import com.rennetra.fragment.CallConciergeFragment;
import com.rennetra.fragment.CallForHelpFragment;
import com.rennetra.fragment.CaptivatedHealthRxFragment;
import com.rennetra.fragment.ChatBotFragment;
import com.rennetra.fragment.ContactUsFragment;
import com.rennetra.fragment.DiscoveryBenefitsFragment;
import com.rennetra.fragment.EmergencyServicesFragment;
import com.rennetra.fragment.EmployeeBenefitsHandbookFragment;
import com.rennetra.fragment.FindADentistFragment;
import com.rennetra.fragment.FindADoctorFragment;
import com.rennetra.fragment.FindAnOpticianFragment;
import com.rennetra.fragment.FindPricesFragment;
import com.rennetra.fragment.GeofencingSettingsFragment;
import com.rennetra.fragment.GlossaryFragment;
import com.rennetra.fragment.IDCardTwoMenuFragment;
import com.rennetra.fragment.IdcardMenuFragment;
import com.rennetra.fragment.LandingFragmentNew;
import com.rennetra.fragment.NewBenefitsCardFragment;
import com.rennetra.fragment.NewMedicalResearchFragment;
import com.rennetra.fragment.PlanMenuFragment;
import com.rennetra.fragment.PokitdokFragment;
import com.rennetra.fragment.RxWebSearchFragment;
import com.rennetra.fragment.TalkToDoctorFragment;
import com.rennetra.fragment.TermsAndPrivacyFragment;
import com.rennetra.fragment.ToolsFragment;
import com.rennetra.fragment.ViewInviteFamilyFragment;
import com.rennetra.fragment.VisitWebsiteFragment;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.FeatureModel;
import com.rennetra.services.GeoService;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.NetworkUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Subclasses inherit the drawer, toolbar and helpers; as an OnTaskCompleteCallBack it receives API
 * results through onTaskCompleted and onErrorOccur.
 */
public class BaseActivity extends TimerActivity implements
        OnTaskCompleteCallBack {

    /**
     * Joined with a feature key to form a drawer icon's drawable name, e.g. "find_price" gives
     * "ic_sidemenu_find_price".
     */
    private static final String IC_SIDEMENU = "ic_sidemenu_";

    /**
     * The activity itself, kept so anonymous listeners and the help dialog can reach a Context
     * without qualifying BaseActivity.this.
     */
    final Context context = this;
    /**
     * Static, so one value is shared by every instance; the logout listener sets it to true and
     * nothing in this class sets it back.
     */
    public static boolean explicitLogoutFlag = false;
    /**
     * The screen that resumed last, by toString(); only it clears the visibility flag when it
     * stops.
     */
    private static String visibleScreen;

    /**
     * Status a feature must have for its drawer item to open; any other string, such as "0", shows
     * the item's inactive message instead.
     */
    private static final String ACTIVE = "1";
    /**
     * Drawer entries in the same order as the adapter rows, so a clicked row's position indexes
     * this list directly.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
    private DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    /**
     * Last fragment passed to updateFragment; set before the transaction commits, so showFeature
     * and showDashBoardIcon see the new screen at once.
     */
    protected Fragment currentFragment;
    private ActionBarDrawerToggle mDrawerToggle;
    private ImageView mDashBoardIcon;
    private ImageView mHelpButton;
    public ImageView mAppIcon;
    private RelativeLayout drawer, header;
    private TextView mToolbarTital;
    private Toolbar toolbar;
    /**
     * Number from the last makeCall, held so the call can be retried once the CALL_PHONE
     * permission is granted.
     */
    private String mPhoneNumber;
    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult to tell
     * the requests apart.
     */
    private static final int PERMISSSION_REQUEST_CALL = 200;
    private static final int PERMISSSION_REQUEST_WRITE_EXTERNAL_STORAGE = 500;
    private static final int PERMISSSION_REQUEST_CAMERA = 501;

    /**
     * Returns true with no menu inflated, so the options menu is shown but holds only what other
     * code adds.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Need to launch SignIn screen
        if (SharedPreferencesUtil.getInstance().getBooleanValue("isFirstLoging", true)) {
            // Stored as false before the logout flow runs, so the next creation skips this block.
            SharedPreferencesUtil.getInstance().setBooleanValue("isFirstLoging", false);
            // Runs the same listener as a confirmed logout: it marks the user logged out, stops
            // GeoService, deletes the cached feature lists and starts SignInActivity in a fresh
            // task. Its finish() does not end onCreate, so the setup below still runs.
            positiveBtnListener.onClick();
        }
        // Enable vector image support with older version of api
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Comes after the vector flag so vector drawables referenced in the layout can be inflated
        // on older API levels.
        setContentView(R.layout.activity_base);
        // Only logs when online; when offline it shows the network_problem alert, whose OK button
        // finishes this activity through positiveBtnListener1, while the screen below is still
        // built.
        if (NetworkUtil.isOnline(BaseActivity.this)) {
            Log.d(TAG, "plann no network_problem");
        } else {
            Log.d(TAG, "plann network_problem");
            DialogUtil.showAlert(BaseActivity.this, getResources().getString(R.string.network_problem), positiveBtnListener1);
        }

        toolbar = (Toolbar) findViewById(R.id.topToolBar);
        mDashBoardIcon = (ImageView) toolbar
                .findViewById(R.id.iv_dashboard);
        mHelpButton = (ImageView) toolbar
                .findViewById(R.id.iv_help);
        mAppIcon = (ImageView) toolbar.findViewById(R.id.iv_app_icon);
        mToolbarTital = (TextView) toolbar
                .findViewById(R.id.toolbar_titleTv);
        drawer = (RelativeLayout) findViewById(R.id.drawer);
        header = (RelativeLayout) findViewById(R.id.list_header);
        TextView appVersionNo = (TextView) findViewById(R.id.app_version_no);
        // The version label is the version_name string resource followed by a fixed suffix, not
        // read from the package.
        String versionName = getString(R.string.version_name) + " 8.0.0";
        appVersionNo.setText(versionName);

        if (toolbar != null) {
            // Makes the toolbar the action bar and turns on its home button, which
            // onOptionsItemSelected hands to the drawer toggle.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

        // Must run before the size check below, which needs mNavItems filled.
        addSideMenuItems();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setStatusBarBackgroundColor(getResources()
                .getColor(R.color.navBar_status_color));

        // With no stored features the list gets no adapter or click listener, and mDrawerList
        // stays null.
        if (mNavItems != null && mNavItems.size() > 0) {
            mDrawerList = (ListView) findViewById(R.id.navList);

            DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);

            mDrawerList.setAdapter(adapter);

            mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row position maps straight to mNavItems because the adapter was built from
                    // that same list.
                    showFeature(position, mNavItems.get(position));
                }
            });
        }
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Closes the soft keyboard when the drawer opens so it does not cover the menu;
                // invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again.
                hideKeyboard();
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Passes 0 instead of the real offset so the toggle icon keeps its drawer-closed
                // form while the drawer slides, rather than morphing with it.
                super.onDrawerSlide(drawerView, 0);
            }
        };
        // Registers the toggle so it receives open, close and slide events from the layout.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Called from onDrawerOpened; asks the input method service to hide the soft keyboard.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(new View(this).getWindowToken(), 0);
    }

    /**
     * Routes a drawer tap by matching the feature key case-insensitively, so "Find_Price" and
     * "find_price" take the same branch. Inactive items only get their inactive message in an
     * alert with a no-op listener. Active items store their values in shared preferences and build
     * a fragment unless currentFragment already has that fragment's class. A few keys start an
     * activity or show the logout dialog instead. The key and the status are dereferenced
     * directly, so both must be non-null.
     */
    private void showFeature(int position, NavItem item) {
        Fragment fragment = null;

        String key = item.getmFeatureKey();
        if (key.equalsIgnoreCase("plan_info")) {
            // Exact, case-sensitive comparison with "1"; a status of " 1" or "true" counts as
            // inactive.
            if (item.getmStatus().equals(ACTIVE)) {
                // Leaves fragment null when this screen is already shown, so tapping it again only
                // closes the drawer.
                if (!(currentFragment instanceof PlanMenuFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("plan_info_active_message", item.getmActiveMsg());
                    // Resets this screen's dialog flag to false on each open from the drawer; the
                    // id card, talk-to-doctor, emergency, concierge and geofencing branches do the
                    // same with their own flags.
                    SharedPreferencesUtil.getInstance().
                            setBooleanValue("plan_info_is_dialog_shown", false);
                    fragment = new PlanMenuFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("dynamic_idcard")) {
            if (item.getmStatus().equals(ACTIVE)) {
                // Opens a separate activity with the template id and title as extras; fragment
                // stays null, so only the drawer closes and a log line is written below.
                Intent dynamicIdcardIntent = new Intent(this, DynamicIdCardActivity.class);
                Bundle dynamicIdcardBundle = new Bundle();
                dynamicIdcardBundle.putString("idcard_feature_template_id", item.getIdCardTemplateId());
                dynamicIdcardBundle.putString("feature_name", item.getmTitle());
                dynamicIdcardIntent.putExtras(dynamicIdcardBundle);
                startActivity(dynamicIdcardIntent);
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }

        } else if (key.equalsIgnoreCase("find_price")) {

            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof FindPricesFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("find_price_reference", item.getmReference());
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("find_prices_active_message", item.getmActiveMsg());
                    fragment = new FindPricesFragment();
                }

            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("healthcare_101")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof GlossaryFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("health_care_101_reference", item.getmReference());
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("health_care_101_active_message", item.getmActiveMsg());
                    fragment = new GlossaryFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }

        } else if (key.equalsIgnoreCase("cdhp_coach")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof CDHPCoachFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("cdhp_coach_reference", item.getmReference());
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("cdhp_coach_active_message", item.getmActiveMsg());
                    fragment = new CDHPCoachFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }

        } else if (key.equalsIgnoreCase("employee_benefits_handbook")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof EmployeeBenefitsHandbookFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("employee_benefits_handbook_reference", item.getmReference());
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("employee_benefits_handbook_active_message", item.getmActiveMsg());
                    fragment = new EmployeeBenefitsHandbookFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("medical_research")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof NewMedicalResearchFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("medical_research_reference", item.getmReference());
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("medical_research_active_message", item.getmActiveMsg());
                    fragment = new NewMedicalResearchFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("dashboard")) {
            if (item.getmStatus().equals(ACTIVE)) {
                String userType = SharedPreferencesUtil.getInstance().getStringValue("strive_user_type", "");
                // For "uid" users the dashboard item shows NewBenefitsCardFragment, built again on
                // every tap because no class check guards it; other users get LandingFragmentNew.
                if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("uid")) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    fragment = new NewBenefitsCardFragment();

                } else {
                    if (!(currentFragment instanceof LandingFragmentNew)) {
                        SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                        fragment = new LandingFragmentNew();
                    }
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("about_us")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof AboutStriveFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("about_us_reference", item.getmReference());
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("about_us_active_message", item.getmActiveMsg());
                    fragment = new AboutStriveFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("terms_privacy")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof TermsAndPrivacyFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("terms_and_privacy_active_message", item.getmActiveMsg());
                    fragment = new TermsAndPrivacyFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("contact_us")) {
            if (item.getmStatus().equals(ACTIVE)) {
                // Stored before the class check, so the reference is refreshed even when the
                // contact screen is already showing; the rx_pricing branch does the same.
                SharedPreferencesUtil.getInstance().setStringValue("contact_us_reference", item.getmReference());
                if (!(currentFragment instanceof ContactUsFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("contact_us_active_message", item.getmActiveMsg());
                    fragment = new ContactUsFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("benefits_card")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof NewBenefitsCardFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("benefits_card_active_message", item.getmActiveMsg());
                    fragment = new NewBenefitsCardFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("your_id_card")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof IdcardMenuFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("your_id_card_active_message", item.getmActiveMsg());
                    SharedPreferencesUtil.getInstance().setBooleanValue("id_card_is_dialog_shown", false);
                    fragment = new IdcardMenuFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("your_id_card_2")) {

            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof IDCardTwoMenuFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("your_id_card_two_active_message", item.getmActiveMsg());
                    SharedPreferencesUtil.getInstance().setBooleanValue("id_card__two_is_dialog_shown", false);
                    fragment = new IDCardTwoMenuFragment();
                }

            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("talk_to_a_doctor")) {

            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof TalkToDoctorFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("talk_to_doctor_reference", item.getmReference());
                    SharedPreferencesUtil.getInstance().setStringValue("talk_to_a_doctor_active_message", item.getmActiveMsg());
                    SharedPreferencesUtil.getInstance().setBooleanValue("talk_to_doctor_is_dialog_shown", false);
                    fragment = new TalkToDoctorFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }

        } else if (key.equalsIgnoreCase("rx_pricing")) {
            if (item.getmStatus().equals(ACTIVE)) {
                SharedPreferencesUtil.getInstance().setStringValue("rx_pricing_reference", item.getmReference());
                if (!(currentFragment instanceof RxWebSearchFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("rx_pricing_active_message", item.getmActiveMsg());
                    fragment = new RxWebSearchFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("find_a_doctor")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof FindADoctorFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("find_a_doctor_reference", item.getmReference());
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("find_a_doctor_active_message", item.getmActiveMsg());
                    fragment = new FindADoctorFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }

        } else if (key.equalsIgnoreCase("find_an_optician")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof FindAnOpticianFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("find_an_optician_reference", item.getmReference());
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("find_an_optician_active_message", item.getmActiveMsg());
                    fragment = new FindAnOpticianFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }

        } else if (key.equalsIgnoreCase("find_a_dentist")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof FindADentistFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("find_a_dentist_reference", item.getmReference());
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("find_a_dentist_active_message", item.getmActiveMsg());
                    fragment = new FindADentistFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("visit_website")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof VisitWebsiteFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("visit_website_reference", item.getmReference());
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("visit_website_active_message", item.getmActiveMsg());
                    fragment = new VisitWebsiteFragment();
                    // Tells the fragment, through the "VisitWebsiteFragmentFrom" argument, that it
                    // was opened from this activity.
                    Bundle fromMasterApp = new Bundle();
                    fromMasterApp.putString("VisitWebsiteFragmentFrom", "BaseActivity");
                    fragment.setArguments(fromMasterApp);
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }

        } else if (key.equalsIgnoreCase("chatbot")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof ChatBotFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("visit_website_reference", item.getmReference());
                    SharedPreferencesUtil.getInstance().setStringValue("visit_website_active_message", item.getmActiveMsg());
                    fragment = new ChatBotFragment();
                    Bundle fromMasterApp = new Bundle();
                    fromMasterApp.putString("chatbot", "BaseActivity");
                    fragment.setArguments(fromMasterApp);
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }

        } else if (key.equalsIgnoreCase("emergency_services")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof EmergencyServicesFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("emergency_services_active_message", item.getmActiveMsg());
                    SharedPreferencesUtil.getInstance().setBooleanValue("emergency_is_dialog_shown", false);
                    fragment = new EmergencyServicesFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("invite_family")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof ViewInviteFamilyFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("invite_family_service_active_message", item.getmActiveMsg());
                    fragment = new ViewInviteFamilyFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("call_a_conceirge")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof CallConciergeFragment)) {
                    String refData = item.getmReference();
                    // matches() needs the whole reference to fit: at least one character, "@", at
                    // least one character, a dot, then lowercase letters to the end. A plain phone
                    // number has no "@" and gives false; an uppercase ending such as ".COM" also
                    // gives false because the class is lowercase only.
                    if (Pattern.compile(".+@.+\\.[a-z]+")
                            .matcher(refData).matches()) {
                        SharedPreferencesUtil.getInstance().setBooleanValue("call_a_concierge_reference_is_email", true);
                    } else {
                        SharedPreferencesUtil.getInstance().setBooleanValue("call_a_concierge_reference_is_email", false);
                    }
                    SharedPreferencesUtil.getInstance().setStringValue("call_a_concierge_reference", item.getmReference());
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("call_a_conceirge_active_message", item.getmActiveMsg());
                    SharedPreferencesUtil.getInstance().setBooleanValue("call_a_conceirge_is_dialog_shown", false);
                    fragment = new CallConciergeFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("call_for_help")) {

            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof CallForHelpFragment)) {
                    String refData = item.getmReference();
                    if (Pattern.compile(".+@.+\\.[a-z]+")
                            .matcher(refData).matches()) {
                        SharedPreferencesUtil.getInstance().setBooleanValue("call_a_concierge_reference_is_email", true);
                    } else {
                        SharedPreferencesUtil.getInstance().setBooleanValue("call_a_concierge_reference_is_email", false);
                    }
                    // Writes the same preference keys as the concierge branch, so whichever of the
                    // two was opened last decides the stored reference and flags.
                    SharedPreferencesUtil.getInstance().setStringValue("call_a_concierge_reference", item.getmReference());
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("call_a_conceirge_active_message", item.getmActiveMsg());
                    SharedPreferencesUtil.getInstance().setBooleanValue("call_a_conceirge_is_dialog_shown", false);
                    fragment = new CallForHelpFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("rx")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof CaptivatedHealthRxFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("rx_active_message", item.getmActiveMsg());
                    fragment = new CaptivatedHealthRxFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }

        } else if (key.equalsIgnoreCase("logout")) {
            // Closes the drawer and asks for confirmation; the logout work runs only if the user
            // taps OK in the dialog from showAlert.
            mDrawerLayout.closeDrawer(Gravity.START);
            showAlert();
        } else if (key.equalsIgnoreCase("setting_geofencing")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof GeofencingSettingsFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("geofencing_active_message", item.getmActiveMsg());
                    SharedPreferencesUtil.getInstance().setBooleanValue("geofencing_is_dialog_shown", false);
                    fragment = new GeofencingSettingsFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("save_dollar")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof ToolsFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("tools_active_message", item.getmActiveMsg());
                    fragment = new ToolsFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("your_id_card_2")) {

            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof IDCardTwoMenuFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("your_id_card_two_active_message", item.getmActiveMsg());
                    SharedPreferencesUtil.getInstance().setBooleanValue("id_card__two_is_dialog_shown", false);
                    fragment = new IDCardTwoMenuFragment();
                }

            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("pokitdok")) {

            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof PokitdokFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("pokitdoc_service_active_message", item.getmActiveMsg());
                    fragment = new PokitdokFragment();
                }

            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("discovery_benefits")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof DiscoveryBenefitsFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    SharedPreferencesUtil.getInstance().setStringValue("", item.getmActiveMsg());
                    fragment = new DiscoveryBenefitsFragment();
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        } else if (key.equalsIgnoreCase("blog")) {
            if (item.getmStatus().equals(ACTIVE)) {
                if (!(currentFragment instanceof BlogFragment)) {
                    SharedPreferencesUtil.getInstance().setStringValue("feature_name", item.getmTitle());
                    // Starts BlogActivity instead of placing a fragment, so fragment stays null.
                    startActivity(new Intent(this, BlogActivity.class));
                }
            } else {
                DialogUtil.showAlert(BaseActivity.this, item.getmInactiveMsg(), accessErrorDialogListener);
            }
        }
        // Runs for every key, including unknown ones, which fall through all branches with
        // fragment still null.
        mDrawerLayout.closeDrawer(Gravity.START);
        // Null here means the item was inactive, its screen was already shown, an activity was
        // started, logout was chosen or the key matched nothing; each case is only logged.
        if (fragment == null) {
            com.rennetra.util.Log.e(TAG, "setFragment: Fragment is null");
        } else {
            updateFragment(fragment);
            // update selected item and title
            mDrawerList.setItemChecked(position, true);
            setToolbarTitle(item.getmTitle());
        }
    }

    /**
     * This method returns side menu drawable name for given key.
     *
     * @param key Side menu key
     * @return Drawable resource name
     */
    private String getSideMenuDrawable(String key) {
        // Only "dynamic_idcard" is remapped, matched case-insensitively, so it shares the
        // "ic_sidemenu_your_id_card" icon; every other key is appended as given, keeping its case.
        String drawableKey = key;
        if ("dynamic_idcard".equalsIgnoreCase(key)) {
            drawableKey = "your_id_card";
        }
        return (IC_SIDEMENU + drawableKey);
    }

    /**
     * This method dynamically build the side menu list.
     */

    private void addSideMenuItems() {
        // Unchecked cast: the stored object must be an ArrayList of FeatureModel, or the cast
        // throws ClassCastException. A null or empty list adds nothing.
        ArrayList<FeatureModel> featureModels = (ArrayList<FeatureModel>)
                NoSqlDao.getInstance().findSerializeData("side_menu_icons_key");
        if (featureModels != null && featureModels.size() > 0) {
            for (FeatureModel featureModel : featureModels) {
                // Each feature becomes one NavItem in stored order; its icon resource comes from
                // the derived drawable name through Utility.getDrawableResource.
                String drawableKey = getSideMenuDrawable(featureModel.getFeature_key());
                NavItem navItem = new NavItem(featureModel.getStatus(),
                        featureModel.getActive_msg(),
                        featureModel.getInactive_msg(),
                        featureModel.getFeature_key(),
                        featureModel.getDisplay_name(),
                        featureModel.getReference(),
                        Utility.getDrawableResource(drawableKey), featureModel.getIdCardTemplateId());
                // Appends without clearing; addSideMenuItems is called only from onCreate, so the
                // list is filled once per activity instance.
                mNavItems.add(navItem);
            }
        }
    }

    /**
     * Shows or hides the drawer indicator on the toolbar; must be called after onCreate, since
     * mDrawerToggle is created there.
     */
    public void setEnableNavigationDrawerMenuIcon(boolean enable) {
        mDrawerToggle.setDrawerIndicatorEnabled(enable);
    }

    public void showHelpButton() {
        // Displaying Help button
        int isHelpShown = SharedPreferencesUtil.getInstance().getIntValue("is_help_to_shown", 0);

        // The preference is an int flag: 1 shows the help button and wires it to
        // customDialogForHelp; 0 (the default) or any other value hides it.
        if (isHelpShown == 1) {
            mHelpButton.setVisibility(View.VISIBLE);
            mHelpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialogForHelp();
                }
            });

        } else {
            mHelpButton.setVisibility(View.GONE);
            // With the help button gone, the dashboard icon is aligned to the parent's right edge
            // to take its place; the cast requires the icon's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDashBoardIcon.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mDashBoardIcon.setLayoutParams(layoutParams);

        }
    }

    /**
     * Sets the dashboard icon from currentFragment and the stored user type. On LandingFragmentNew
     * it is hidden and no click listener is set here; for "uid" users it is also hidden on
     * NewBenefitsCardFragment; in every other case it is visible.
     */
    public void showDashBoardIcon(Context context) {

        // Read once and captured by the click listener, which uses the value as of this call, not
        // as of the click.
        final String userType = SharedPreferencesUtil.getInstance().getStringValue("strive_user_type", "");
        if (currentFragment instanceof LandingFragmentNew) {
            // INVISIBLE keeps the icon's space in the toolbar layout, unlike GONE.
            mDashBoardIcon.setVisibility(View.INVISIBLE);
        } else {
            if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("uid")) {
                if (currentFragment instanceof NewBenefitsCardFragment) {
                    mDashBoardIcon.setVisibility(View.INVISIBLE);
                } else {
                    mDashBoardIcon.setVisibility(View.VISIBLE);
                }
            } else {
                mDashBoardIcon.setVisibility(View.VISIBLE);
            }

            mDashBoardIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "dashclick :its coming man!");
                    // "uid" users go to NewBenefitsCardActivity and others to LandingActivity;
                    // both paths store the landing screen's feature name, app_name by default, as
                    // feature_name before starting.
                    if (userType.equalsIgnoreCase("uid")) {
                        Log.d(TAG, "dashboardclick :and again!!");
                        String featureName = SharedPreferencesUtil.getInstance().
                                getStringValue("landing_screen_feature_name",
                                        getString(R.string.app_name));
                        SharedPreferencesUtil.getInstance().setStringValue("feature_name", featureName);
                        // With CLEAR_TOP, if the target already runs in the task, the activities
                        // above it are closed, so the user returns to the dashboard rather than
                        // stacking a new copy on top.
                        startActivity(new Intent(getApplicationContext(), NewBenefitsCardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        Log.d(TAG, "dashboardclick : reached end!");
                    } else {
                        Log.d(TAG, "daskcheck:its ok");
                        String featureName = SharedPreferencesUtil.getInstance().
                                getStringValue("landing_screen_feature_name",
                                        getString(R.string.app_name));
                        SharedPreferencesUtil.getInstance().setStringValue("feature_name", featureName);
                        startActivity(new Intent(BaseActivity.this, LandingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }
            });
        }
    }


    /**
     * Does nothing when the layout has no toolbar.
     */
    protected void setActionBarIcon(int iconRes) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(iconRes);
        }

    }

    /**
     * Empty or null text falls back to app_name and leaves the app icon as it was. Exactly
     * "Dashboard", case-sensitive, with the need_home_screen_toolbar_icon flag set shows the app
     * icon and blanks the title text. Any other title hides the icon but keeps its space.
     */
    public void setToolbarTitle(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (message.equals("Dashboard") && getResources().getBoolean(R.bool.need_home_screen_toolbar_icon)) {
                mAppIcon.setVisibility(View.VISIBLE);
                message = "";
            } else {
                mAppIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            // Default case, If something wrong with feature_name set toolbar same as App name.
            message = getString(R.string.app_name);
        }
        mToolbarTital.setText(message);
    }


    public void customDialogForHelp() {

        // The help number falls back to the tele_number string and the logo URL to empty; with an
        // empty URL no image is loaded.
        final String phone_number = SharedPreferencesUtil.getInstance().
                getStringValue("help_number_reference", getString(R.string.tele_number));
        String url = SharedPreferencesUtil.getInstance().
                getStringValue("help_logo_reference", "");

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Configure the alert dialog
        dialog.setContentView(R.layout.custom_alert_dialog);
        ImageView phone = (ImageView) dialog
                .findViewById(R.id.iv_captivated_health_call);
        ImageView dialog_logo = (ImageView) dialog
                .findViewById(R.id.iv_captivated_health_logo);
        if (!url.isEmpty()) {
            // Splits on the marker and rejoins the first two parts with a slash after it:
            // "base/image/uploadv1/logo.png" becomes "base/image/upload/v1/logo.png".
            String[] newUrl = url.split("image/upload");
            String dialog_url = newUrl[0] + "image/upload/" + newUrl[1];
            // Picasso loads the image in the background and sets it on the logo view when it
            // arrives.
            Picasso.with(context).
                    load(dialog_url).into(dialog_logo);
        }
        ImageView dialog_cancel = (ImageView) dialog
                .findViewById(R.id.iv_cancel_dialog);
        TextView telephone = (TextView) dialog
                .findViewById(R.id.tv_captivated_health_header);
        // Header reads the help_alert_dialog_text string, a space, then the number that the call
        // button will dial.
        telephone.setText(getString(R.string.help_alert_dialog_text) + " " + phone_number);

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // May request CALL_PHONE first instead of calling; the dialog is dismissed either
                // way.
                makeCall(phone_number);
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Now we display the dialog
        dialog.show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mDrawerLayout.isDrawerOpen(Gravity.START);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button goes to the toggle, which opens or closes the drawer and returns
        // true; everything else falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();

    }

    /**
     * OK handler for the server, unknown and network error dialogs below; it finishes this
     * activity, so any reported API error ends the screen once confirmed.
     */
    StriveDialog.OnPositiveButtonClickListener positiveDialogBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            finish();
        }
    };

    /**
     * runOnUiThread posts the work to the main thread, so these can be reached from any thread;
     * the progress dialog is dismissed before the alert appears.
     */
    private void showServerErrorDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                DialogUtil.showAlert(BaseActivity.this,
                        getResources().getString(R.string.server_error),
                        positiveDialogBtnListener);
            }
        });

    }

    private void showUnknownErrorDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                DialogUtil.showAlert(BaseActivity.this, getResources()
                                .getString(R.string.unknown_error),
                        positiveDialogBtnListener);
            }
        });

    }

    private void showNetworkErrorDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                DialogUtil.showAlert(BaseActivity.this,
                        getResources().getString(
                                R.string.network_problem),
                        positiveDialogBtnListener);
            }
        });
    }

    /**
     * A socket timeout shows server_error rather than network_problem; any code other than the two
     * constants shows unknown_error.
     */
    @Override
    public void onErrorOccur(APIBaseClass response, int errorCode) {
        // 1004: network problem, 1007: server error
        if (errorCode == Constants.CONNECTION_IO_EXCEPTION) {
            showNetworkErrorDialog();
        } else if (errorCode == Constants.CONNECTION_SOCKETTIMEOUT_EXCEPTION) {
            showServerErrorDialog();
        } else {
            showUnknownErrorDialog();
        }
    }

    /**
     * Finishes the activity when the offline alert from onCreate is confirmed.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            finish();
        }
    };
    /**
     * Shared by every inactive-feature alert; tapping OK leaves the user on the current screen.
     */
    StriveDialog.OnPositiveButtonClickListener accessErrorDialogListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            // Just to handle and dismiss the dialog
        }
    };

    /**
     * One drawer row built from a FeatureModel. As a non-static inner class, each instance holds a
     * reference to its BaseActivity. showFeature reads the status, messages and reference; the
     * title also becomes the toolbar title.
     */
    public class NavItem {
        String mTitle, mFeatureKey, mStatus, mActiveMsg, mInactiveMsg, mReference;

        /**
         * Drawable resource id resolved in addSideMenuItems from the derived icon name.
         */
        int mIcon;
        /**
         * Read only by the dynamic_idcard branch, which passes it to DynamicIdCardActivity.
         */
        String mIdCardTemplateId;

        public NavItem(String status, String active_msg, String inactive_msg,
                       String feature_key, String display_name, String reference,
                       int drawableResource, String IdCardTemplateID) {
            mTitle = display_name;
            mIcon = drawableResource;
            mFeatureKey = feature_key;
            mStatus = status;
            mActiveMsg = active_msg;
            mInactiveMsg = inactive_msg;
            mReference = reference;
            mIdCardTemplateId = IdCardTemplateID;
        }

        public String getIdCardTemplateId() {
            return mIdCardTemplateId;
        }

        public void setIdCardTemplateId(String mIdCardTemplateId) {
            this.mIdCardTemplateId = mIdCardTemplateId;
        }

        public String getmStatus() {
            return mStatus;
        }

        public void setmStatus(String mStatus) {
            this.mStatus = mStatus;
        }

        public String getmActiveMsg() {
            return mActiveMsg;
        }

        public void setmActiveMsg(String mActiveMsg) {
            this.mActiveMsg = mActiveMsg;
        }

        public String getmInactiveMsg() {
            return mInactiveMsg;
        }

        public void setmInactiveMsg(String mInactiveMsg) {
            this.mInactiveMsg = mInactiveMsg;
        }

        public String getmReference() {
            return mReference;
        }

        public void setmReference(String mReference) {
            this.mReference = mReference;
        }

        public String getmTitle() {
            return mTitle;
        }

        public void setmTitle(String mTitle) {
            this.mTitle = mTitle;
        }

        public String getmFeatureKey() {
            return mFeatureKey;
        }

        public void setmFeatureKey(String mFeatureKey) {
            this.mFeatureKey = mFeatureKey;
        }

        public int getmIcon() {
            return mIcon;
        }

        public void setmIcon(int mIcon) {
            this.mIcon = mIcon;
        }

    }

    /**
     * Empty, so successful API results reaching this class are ignored unless a subclass overrides
     * it.
     */
    @Override
    public void onTaskCompleted(APIBaseClass response, int actionId) {

    }

    /**
     * Cancel in the logout confirmation does nothing, so the user stays logged in.
     */
    StriveDialog.OnNegativeButtonClickListener negativeBtnListener1 = new StriveDialog.OnNegativeButtonClickListener() {
        @Override
        public void onClick() {

        }
    };

    /**
     * Logout flow, run on a confirmed logout and on the first creation in onCreate. It copies
     * stored credentials into extras for SignInActivity, marks the user logged out and geofencing
     * off, stops GeoService and deletes three NoSqlDao entries. One of those is the drawer's
     * feature list, so a new BaseActivity gets an empty drawer unless it is stored again. It then
     * starts SignInActivity in a new cleared task and finishes.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            // Static, so every screen that reads it sees the logout.
            explicitLogoutFlag = true;
            Bundle userinfo = new Bundle();
            userinfo.putString("email", SharedPreferencesUtil.getInstance().
                    getStringValue("EMAIL_ID", ""));
            userinfo.putString("USER_ID", SharedPreferencesUtil.getInstance().
                    getStringValue("USER_ID", ""));
            userinfo.putString("serverPin", SharedPreferencesUtil.getInstance().
                    getStringValue("serverPin", ""));
            userinfo.putString("authToken", SharedPreferencesUtil.getInstance().
                    getStringValue("authToken", ""));
            userinfo.putString("changepassword", SharedPreferencesUtil.getInstance().
                    getStringValue("changepassword", ""));
            // To clear the users information in Shared Preferences
            SharedPreferencesUtil.getInstance().setBooleanValue("APP_LOGIN_STATUS", false);
            SharedPreferencesUtil.getInstance().setBooleanValue("geo_switch_on", false);
            //  To stop the Geofencing service
            Intent geofencintIntent = new Intent(getApplicationContext(), GeoService.class);
            getApplicationContext().stopService(geofencintIntent);
            NoSqlDao.getInstance().delete("dashboard_icons_key");
            NoSqlDao.getInstance().delete("side_menu_icons_key");
            NoSqlDao.getInstance().delete("univeresal_id_card");
            Intent callSignActivity = new Intent(getApplicationContext(), SignInActivity.class);
            callSignActivity.putExtras(userinfo);
            // CLEAR_TASK together with NEW_TASK empties the existing task, so Back from sign-in
            // cannot return to screens from the ended session.
            callSignActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(callSignActivity);
            // Finishes this instance as well, in case it is not removed with the cleared task
            // before the new one starts.
            finish();
        }
    };

    /**
     * Shows the logout confirmation: OK runs positiveBtnListener and Cancel runs
     * negativeBtnListener1.
     */
    public void showAlert() {
        DialogUtil.showAlert(BaseActivity.this, getString(R.string.logout_confirm), getString(R.string.ok), positiveBtnListener,
                getString(R.string.cancel), negativeBtnListener1);
    }

    /**
     * Replaces whatever is in container_body without adding to the back stack, then pops the whole
     * back stack, so Back leaves the activity instead of stepping through earlier drawer screens.
     * commit() runs asynchronously and, like any FragmentTransaction.commit, throws
     * IllegalStateException if called after the activity has saved its state.
     */
    public void updateFragment(Fragment fragment) {
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, fragment).commit();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; like the commit, the pop is
        // scheduled rather than run at once.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * this method will open call windows.
     *
     * @param phoneNumber number to call
     */
    public void makeCall(String phoneNumber) {
        // Saved before the permission check so the permission callback can call again with the
        // same number.
        mPhoneNumber = phoneNumber;
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // ACTION_CALL dials at once and needs CALL_PHONE. Without it, the request is made and the
        // method returns; the call happens only when onRequestPermissionsResult sees the grant and
        // calls makeCall again. For example, a first tap without the permission shows the system
        // prompt; granting places the call, denying does nothing.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    PERMISSSION_REQUEST_CALL);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Opens an app for ACTION_SEND with the address as the only recipient. There is no chooser
     * wrapper, and if no app handles the intent, startActivity throws ActivityNotFoundException.
     */
    public void sendEmail(String emailId) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailId});
        startActivity(intent);
    }

    /**
     * Opens a messaging app on an "sms:" URI so the number is prefilled; the message body is left
     * to the user.
     */
    public void sendSMS(String phoneNumber) {
        Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("sms:" + phoneNumber));
        startActivity(smsIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSSION_REQUEST_CALL) {
            // grantResults is empty when the request was interrupted, so the length is checked
            // first; only the first entry matters because the call request asks for one
            // permission.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If the permission is granted, make the call.
                makeCall(mPhoneNumber);

            }
        }
        if (requestCode == PERMISSSION_REQUEST_WRITE_EXTERNAL_STORAGE) {
            if (grantResults.length > 0) {
                int resultStorage = grantResults[0];
            }
        }
    }

    /**
     * Returns true only if CAMERA is already granted; otherwise it starts the request and returns
     * false at once, before the user answers, so the caller has to check again later.
     */
    public boolean checkCameraPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSSION_REQUEST_CAMERA);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE alone but requests write and read together under one code;
     * like checkCameraPermission, it returns false while the request is pending.
     */
    public boolean externalWriteStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSSION_REQUEST_WRITE_EXTERNAL_STORAGE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks read storage, write storage and camera without requesting anything; returns true only
     * when all three are granted.
     */
    public boolean checkAllPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores toString(), which is the class name plus identity hash unless a subclass
        // overrides it, so two instances of one screen still compare unequal. Example: screen A
        // resumes and stores its string, then B opens and stores its own; when A stops, its string
        // no longer matches and the flag stays true.
        visibleScreen = toString();
        StriveApplication.getInstance().setIsApplicationVisible(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared in onStop instead of onPause, so the app still counts as visible while a dialog
        // or a translucent screen only partly covers it. A screen that another one has already
        // replaced (the new one resumes before the old one stops) leaves the flag alone.
        if (toString().equals(visibleScreen)) {
            // Reached when the last resumed screen stops, as when the app goes to the background,
            // marking the application not visible.
            StriveApplication.getInstance().setIsApplicationVisible(false);
        }
    }
}
