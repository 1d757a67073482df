/*
 * Runs the email step of sign-in: the user enters an email, it is checked locally, then sent with
 * the employer id from the intent to a verification request under request code 29. The result
 * comes back through onTaskCompleted or onErrorOccur. A 402 status goes to the update-PIN
 * redirect. Other responses are handled on the UI thread: the returned fields are written to
 * shared preferences, then the status code and returned values choose an alert, the OTP screen or
 * the sign-in screen. Transport errors show a dialog whose confirm button closes this screen.
 */
package com.rennetra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.allevio.android.util.Constants;
import com.rennetra.R;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.VerifyServiceKeyEmailApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.VerifyServiceKeyEmailResponseModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.StriveHealthUtil;
import com.rennetra.util.Utility;

public class EmailActivity extends Activity implements
		View.OnClickListener, OnTaskCompleteCallBack {

	private EditText mEmail;

	/**
	 * Both are read from the intent extras in onCreate and stay null if their key is absent;
	 * mEmployerId goes into the request, while mServiceKey is only written to preferences after a
	 * response arrives.
	 */
	private String mServiceKey, mEmployerId;
	private TextView mTvBackToLogin;

	/**
	 * Confirming only closes the dialog, so the user stays on this screen and can edit the email
	 * and retry.
	 */
	StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
		@Override
		public void onClick() {
		}
	};

	/**
	 * Used by the transport-error dialogs, so confirming them closes this screen instead of
	 * letting the user retry.
	 */
	StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
		@Override
		public void onClick() {
			EmailActivity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_email);
		// The launching intent must carry an extras bundle; each key is copied only when present.
		Bundle bundle = getIntent().getExtras();
		if(bundle.containsKey("employer_id")){
			mEmployerId = bundle.getString("employer_id");
		}

		if(bundle.containsKey("service_key")) {
			mServiceKey = bundle.getString("service_key");
		}

		initLayout();
	}

	private void initLayout() {
		mEmail = (EditText) findViewById(R.id.et_login_user_email);
		mTvBackToLogin = (TextView) findViewById(R.id.tv_back_to_login);
		findViewById(R.id.btn_login)
				.setOnClickListener(this);
		mTvBackToLogin.setOnClickListener(this);
	}

	/**
	 * Checks emptiness first, then format, and shows a toast naming whichever failed. The progress
	 * dialog is dismissed on failure because onClick shows it before calling this. The check uses
	 * the untrimmed text, while the request sends the trimmed text.
	 */
	private boolean validate() {
		if (TextUtils.isEmpty(mEmail.getText().toString())) {
			StriveHealthUtil.showToast(getApplicationContext(),
					getString(R.string.enter_email));
			ProgressBarUtil.dismissProgressDialog();
			return false;
		} else if (!StriveHealthUtil.validateEmail(mEmail.getText().toString())) {
			StriveHealthUtil.showToast(getApplicationContext(),
					getString(R.string.enter_valid_email));
			ProgressBarUtil.dismissProgressDialog();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_login:
				// On success the progress dialog stays up until the response handler or one of the
				// error dialogs dismisses it.
				ProgressBarUtil.showProgressDialog(this);
				if (validate()) {
					startVerifyServiceKeyEmailApi();
				}
				break;
			case R.id.tv_back_to_login:
				// Returning to login hides the keyboard, clears the stored email, opens
				// LoginActivity and finishes this screen so it is not left on the back stack.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mTvBackToLogin.getWindowToken(), 0);
				SharedPreferencesUtil.getInstance().clearEmailIdFromSharedPreference();
				startActivity(new Intent(this,LoginActivity.class));
				finish();
		}

	}

	private void startVerifyServiceKeyEmailApi() {
		// appOrigin is always 1 here. The 29 passed below is the request code that onTaskCompleted
		// matches to cast the result back to VerifyServiceKeyEmailApi.
		int appOrigin = 1;
		VerifyServiceKeyEmailApi verifyServiceKeyEmailApi =new VerifyServiceKeyEmailApi(mEmail.getText().toString().trim(),mEmployerId,appOrigin);
		verifyServiceKeyEmailApi.executeRequest(29,this);

	}
	private void handleVerifyServiceKeyEmailApiResponse(final
			VerifyServiceKeyEmailResponseModel verifyServiceKeyEmailResponseModel) {
		// Dialogs, toasts and activity launches are done inside a runOnUiThread block. A null
		// response only dismisses the progress dialog.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				if (verifyServiceKeyEmailResponseModel != null) {

					// These writes happen before the status code is checked, so a status 0 or 400
					// reply still overwrites the stored email, key, id, PIN, token, target and
					// change-password flag.
					SharedPreferencesUtil.getInstance().setStringValue(
							"EMAIL_ID", mEmail.getText().toString());
					SharedPreferencesUtil.getInstance().setStringValue(
							"SERVICE_KEY", mServiceKey);
					SharedPreferencesUtil.getInstance().setStringValue(
							"USER_ID", verifyServiceKeyEmailResponseModel.getUserId());
					SharedPreferencesUtil.getInstance().setStringValue(
							"serverPin", verifyServiceKeyEmailResponseModel.getUserPin());
					SharedPreferencesUtil.getInstance().setStringValue("authToken",verifyServiceKeyEmailResponseModel.getAuthToken());
			SharedPreferencesUtil.getInstance().setStringValue("app_target",verifyServiceKeyEmailResponseModel.getPlayStoreTarget());

					SharedPreferencesUtil.getInstance().setStringValue(
							"changepassword", verifyServiceKeyEmailResponseModel.getChangePassword());
					// Status 0 shows a fixed unregistered-email alert and 400 shows the server's
					// message; any other code falls through to routing by target.
					if (verifyServiceKeyEmailResponseModel.getStatusCode()==0) {
						DialogUtil.showAlert(EmailActivity.this,getString(R.string.unregistered_email),positiveBtnListener);
					} else if (verifyServiceKeyEmailResponseModel.getStatusCode()==400) {
						DialogUtil.showAlert(EmailActivity.this,verifyServiceKeyEmailResponseModel.getMessage(),positiveBtnListener);
					}else {
						// The returned target must match this exact package string; any other
						// value ends in the invalid-user alert. getPlayStoreTarget() is called
						// directly, so it must not be null at this point.
						if(verifyServiceKeyEmailResponseModel.getPlayStoreTarget().
								equals("com.recode.wincline")) {
							// Empty PIN and empty change-password send the user to OTP
							// verification after toasting the server message. A change-password
							// value of "1" (case-insensitive) opens sign-in without a token.
							// Anything else opens sign-in with the auth token added.
							if (TextUtils.isEmpty(verifyServiceKeyEmailResponseModel.getUserPin())
									&& TextUtils.isEmpty(verifyServiceKeyEmailResponseModel.getChangePassword())) {
								SharedPreferencesUtil.getInstance().setStringValue(
										"EMAIL_ID", mEmail.getText().toString());
								SharedPreferencesUtil.getInstance().setStringValue(
										"USER_ID", verifyServiceKeyEmailResponseModel.getUserId());
								StriveHealthUtil.showToast(getApplicationContext(), verifyServiceKeyEmailResponseModel.getMessage());
								launchOTPVerifyActivity(verifyServiceKeyEmailResponseModel);

							} else if ("1".equalsIgnoreCase(verifyServiceKeyEmailResponseModel.getChangePassword())) {
								SharedPreferencesUtil.getInstance().setStringValue(
										"USER_ID", verifyServiceKeyEmailResponseModel.getUserId());
								Bundle bundle = new Bundle();
								launchSignInActivity(bundle, verifyServiceKeyEmailResponseModel);
							} else {
								Bundle bundle = new Bundle();
								bundle.putString("authToken",verifyServiceKeyEmailResponseModel.getAuthToken());
								launchSignInActivity(bundle, verifyServiceKeyEmailResponseModel);
							}
						}else{
							DialogUtil.showAlert(EmailActivity.this,getString(R.string.invalid_user_broker),positiveBtnListener);
						}
					}
				}
			}
		});
	}

	/**
	 * Adds the email, user id, PIN, change-password flag and ShowOldPassword=false to the bundle
	 * the caller passes in, so the auth token survives when present. This screen then finishes.
	 */
	private void launchSignInActivity(Bundle bundle, VerifyServiceKeyEmailResponseModel verifyServiceKeyEmailResponseModel) {
		bundle.putString("email", mEmail.getText().toString());
		bundle.putString("USER_ID", verifyServiceKeyEmailResponseModel.getUserId());
		bundle.putString("serverPin", verifyServiceKeyEmailResponseModel.getUserPin());
		bundle.putString("changepassword", verifyServiceKeyEmailResponseModel.getChangePassword());
		bundle.putBoolean("ShowOldPassword",false);
		Intent i = new Intent(EmailActivity.this, SignInActivity.class);
		i.putExtras(bundle);
		startActivity(i);
		finish();
	}

	/**
	 * Builds its own bundle with no auth token and does not finish, so pressing back on the OTP
	 * screen returns here.
	 */
	private void launchOTPVerifyActivity(VerifyServiceKeyEmailResponseModel verifyServiceKeyEmailResponseModel) {
		Bundle bundle = new Bundle();
		bundle.putString("email", mEmail.getText().toString());
		bundle.putString("changepassword", verifyServiceKeyEmailResponseModel.getChangePassword());
		bundle.putString("serverPin", verifyServiceKeyEmailResponseModel.getUserPin());
		bundle.putString("USER_ID", verifyServiceKeyEmailResponseModel.getUserId());
		Intent i = new Intent(EmailActivity.this, OTPVerifyActivity.class);
		i.putExtras(bundle);
		startActivity(i);
	}

	@Override
	public void onTaskCompleted(APIBaseClass apiBaseClass, int requestCode) {
		switch (requestCode) {
			case 29:
				VerifyServiceKeyEmailApi verifyServiceKeyEmailApi = (VerifyServiceKeyEmailApi) apiBaseClass;
				if (verifyServiceKeyEmailApi.getResponse() != null && verifyServiceKeyEmailApi.getResponse().getStatusCode() == 402) {
					Utility.reDirectToUpdatePin(EmailActivity.this);
				} else {
					handleVerifyServiceKeyEmailApiResponse(verifyServiceKeyEmailApi.getResponse());
				}
				break;
		}
	}

	/**
	 * Each of these three dialogs dismisses the progress dialog first. They use
	 * positiveBtnListener1, so confirming closes the activity.
	 */
	private void showUnknownErrorDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				DialogUtil.showAlert(EmailActivity.this,
						getResources().getString(R.string.unknown_error), positiveBtnListener1);
			}
		});

	}

	private void showServerErrorDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				DialogUtil.showAlert(EmailActivity.this,
						getResources().getString(R.string.server_error), positiveBtnListener1);
			}
		});

	}

	private void showNetworkErrorDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				DialogUtil.showAlert(EmailActivity.this,
						getResources().getString(R.string.network_problem), positiveBtnListener1);

			}
		});
	}


	@Override
	public void onErrorOccur(APIBaseClass apiBaseClass, int requestCode) {
		if (requestCode == Constants.CONNECTION_IO_EXCEPTION) {
			showNetworkErrorDialog();
		} else if (requestCode == Constants.CONNECTION_SOCKETTIMEOUT_EXCEPTION) {
			showServerErrorDialog();
		} else {
			showUnknownErrorDialog();
		}
	}

}
