/*
 * Hosts PlanMenuFragment in container_body, with no arguments. When offline it shows an alert
 * whose positive button finishes the activity. The check does not return, so the fragment is still
 * added behind the alert. Options items and back presses go to the BaseActivity handling.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.rennetra.R;
import com.rennetra.customview.StriveDialog;
import com.rennetra.fragment.PlanMenuFragment;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.NetworkUtil;

public class PlanMenuActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		if(!NetworkUtil.isOnline(this)) {
			DialogUtil.showAlert(this, getResources().getString(R.string.network_problem), positiveBtnListener);
		} 

		PlanMenuFragment fragment = new PlanMenuFragment ();
	    getSupportFragmentManager().beginTransaction()
	    .replace(R.id.container_body, fragment).commit();
	}
	
	/**
	 * Closes this activity when the offline alert is confirmed.
	 */
	StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            finish();
        }
    };

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
	    return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
    public void onBackPressed() 
    {
		super.onBackPressed();
    }

	
}
