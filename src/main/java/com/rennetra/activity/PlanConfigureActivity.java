/*
 * Shows the plan configuration screen. The toolbar title is chosen from the optional
 * selected_plan_type extra. A screen view is sent under screenName, and a PlanConfigureFragment
 * gets the intent extras as its arguments. The drawer icon is turned off and the toolbar home item
 * is handled as back.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.fragment.PlanConfigureFragment;

public class PlanConfigureActivity extends BaseActivity implements View.OnClickListener {

    public static final String screenName = "Plan Configuration Screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Without extras or without this key, the title is left as BaseActivity set it.
        if (extras != null && extras.containsKey("selected_plan_type")) {
            String selectedPlanType = extras.getString("selected_plan_type");

            // Null or "" gives the generic plan info title with no prefix.
            if (TextUtils.isEmpty(selectedPlanType)) {
                setToolbarTitle(getString(R.string.plan_info));
            } else {
                // Matching is exact and case-sensitive. For example, "HMO Dental" gives the dental
                // string, a space and the plan info string, while an unlisted value such as
                // "medical" leaves the title unchanged.
                switch (selectedPlanType) {
                    case "Medical":
                        setToolbarTitle(getString(R.string.medical) + " " + getString(R.string.plan_info));
                        break;
                    case "PPO Dental":
                    case "HMO Dental":
                        setToolbarTitle(getString(R.string.dental) + " " + getString(R.string.plan_info));
                        break;
                    case "Vision":
                        setToolbarTitle(getString(R.string.vision) + " " + getString(R.string.plan_info));
                        break;
                    default:
                        break;
                }
            }
        }

        Tracker tracker = ((StriveApplication) getApplication()).getTracker(StriveApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        PlanConfigureFragment fragment = new PlanConfigureFragment();
        fragment.setArguments(getIntent().getExtras());

        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();

        // Don't show arrow/home button
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(false);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            // With the drawer icon disabled, home behaves as back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
