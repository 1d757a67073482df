/*
 * Signs a user in with an email address or a service key, but not both. A submit click shows a
 * progress dialog, and validate picks the request type from whichever field is filled. callApi
 * then starts LoginApi with request code 1 or VerifyServiceKeyApi with code 28. onTaskCompleted
 * routes each result by that code to a handler that switches to the UI thread, stores the returned
 * values in shared preferences and opens the next screen. Network, timeout and other errors each
 * show a dialog whose button finishes the activity.
 */
package com.rennetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.allevio.android.util.Constants;
import com.rennetra.R;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.LoginApi;
import com.rennetra.api.VerifyServiceKeyApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.LoginModel;
import com.rennetra.model.VerifyServiceKeyResponseModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.Log;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.StriveHealthUtil;

public class LoginActivity extends Activity implements View.OnClickListener,
		OnTaskCompleteCallBack {

	/**
	 * Values for mAPIType. They are separate from the request codes 1 and 28 passed to
	 * executeRequest.
	 */
	private static final int INVALID_API = -1;
	private static final int EMAIL_API = 1;
	private static final int SERVICE_KEY_API = 2;
	private static final String TAG = "LoginActivity";

	private EditText mEmail;
	private EditText mServiceKey;
	private TextView mForgetPassword;
	/**
	 * Written by validate and read by callApi, so validate must run first on each submit.
	 */
	private int mAPIType = INVALID_API;// initialised with invalid API type
	private String mAuthToken;
	private String mNotificationMessage;

	/**
	 * Does nothing on click, so dialogs using it leave the user on this screen to try again.
	 */
	StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {

		@Override
		public void onClick() {
		}
	};

	/**
	 * Finishes the activity and is used by every error dialog, so any request failure closes the
	 * login screen.
	 */
	StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {

		@Override
		public void onClick() {
			finish();
		}
	};

	private boolean firstTimeLogin = false;

	private boolean mIsLoginButtonClicked = false;

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "notification onResume");
		// Reads a pending message stored under "notification_message", with an empty string
		// meaning none.
		mNotificationMessage = SharedPreferencesUtil.getInstance()
				.getStringValue(
						"notification_message",
						"");

		Log.d(TAG, "onResume mNotificationMessage " + mNotificationMessage);
		// The message is cleared right after it is shown, so a later onResume does not show it
		// again.
		if (!TextUtils.isEmpty(mNotificationMessage)) {
			DialogUtil.showAlert(LoginActivity.this, mNotificationMessage);
			SharedPreferencesUtil.getInstance().setStringValue(
					"notification_message",
					"");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen first opens, even though two text fields
		// are present.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_login);
		initLayout();
	}

	private void initLayout() {
		mEmail = (EditText) findViewById(R.id.login_user_email_tv);
		mServiceKey = (EditText) findViewById(R.id.login_service_key_et);
		// Both fields are prefilled from the values the response handlers stored after the last
		// successful reply.
		mEmail.setText(SharedPreferencesUtil.getInstance().getStringValue(
				"EMAIL_ID", ""));				
		mServiceKey.setText(SharedPreferencesUtil.getInstance().getStringValue(
				"SERVICE_KEY", "")); 

		mForgetPassword = (TextView) findViewById(R.id.forgot_password);
		mForgetPassword.setOnClickListener(this);
		findViewById(R.id.login_submit_btn).setOnClickListener(this);
	}

	private boolean validate() {
		// Both fields filled is rejected. For example, email "a@b" with key "x" shows a toast,
		// dismisses the progress dialog opened by onClick and returns false without changing
		// mAPIType.
		if (!TextUtils.isEmpty(mEmail.getText().toString())
				&& !TextUtils.isEmpty(mServiceKey.getText().toString())) {
			StriveHealthUtil.showToast(getApplicationContext(),
					getString(R.string.enter_either_email_address_or_service_key));
			ProgressBarUtil.dismissProgressDialog();
			return false;
		} else if (!TextUtils.isEmpty(mEmail.getText().toString())) {
			mAPIType = EMAIL_API;
			return true;
		} else if (!TextUtils.isEmpty(mServiceKey.getText().toString())) {
			mAPIType = SERVICE_KEY_API;
			return true;
		} else {
			StriveHealthUtil
					.showToast(getApplicationContext(),
							getString(R.string.enter_email_address_or_service_key));
			ProgressBarUtil.dismissProgressDialog();
			// Both fields are empty, so the progress dialog is dismissed and no request type is
			// chosen.
			mAPIType = INVALID_API;
			return false;
		}

	}

	private void callApi() {
		if (mAPIType == EMAIL_API) {
			startLoginApi();
		} else if (mAPIType == SERVICE_KEY_API) {
			startServiceKeyApi();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_submit_btn:
			// The progress dialog is shown before validation, which is why every rejecting branch
			// of validate dismisses it.
			ProgressBarUtil.showProgressDialog(LoginActivity.this);
			if (validate()) {
				callApi();
			}
			break;
		case R.id.forgot_password:
			OpenForgetPasswordActivity();
			break;
		default:
			break;
		}
	}

	private void startLoginApi() {
		// The email is trimmed, and request code 1 must match the case in onTaskCompleted that
		// casts the result to LoginApi.
		LoginApi api = new LoginApi(mEmail.getText().toString().trim());
		api.executeRequest(1, this);
	}

	private void startServiceKeyApi() {
		VerifyServiceKeyApi api = new VerifyServiceKeyApi(mServiceKey.getText()
				.toString().trim());
		// Request code 28 must match the case that casts the result to VerifyServiceKeyApi.
		api.executeRequest(28, this);
	}

	private void handleLoginResponse(final LoginModel loginModel) {
		mIsLoginButtonClicked = false;
		// runOnUiThread runs at once when already on the main thread and posts the work otherwise,
		// so the views and dialogs are touched only there.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				// A null model only dismisses the progress dialog, with no message to the user.
				if (loginModel != null) {
					// Every returned field is stored before the status is checked, so even an
					// unregistered or rejected reply overwrites the saved email, key and token.
					SharedPreferencesUtil.getInstance().setStringValue(
							"EMAIL_ID",
							mEmail.getText().toString());
					SharedPreferencesUtil.getInstance().setStringValue(
							"SERVICE_KEY",
							mServiceKey.getText().toString());
					SharedPreferencesUtil.getInstance().setStringValue(
							"USER_ID",
							loginModel.getUser_id());
					SharedPreferencesUtil.getInstance().setStringValue(
							"serverPin",
							loginModel.getUser_pin());
					SharedPreferencesUtil.getInstance().setStringValue(
							"authToken",
							loginModel.getAuth_token());
					SharedPreferencesUtil
							.getInstance()
							.setStringValue(
									"app_target",
									loginModel.getPlay_store_target());
					android.util.Log.e("Login Auth Token","Auth Token received");
					SharedPreferencesUtil
							.getInstance()
							.setStringValue(
									"changepassword",
									loginModel.getChange_password());

					mAuthToken = SharedPreferencesUtil
							.getInstance()
							.getStringValue(
									"authToken",
									"");

					// A status code of 0 means an unregistered email. Any other status next
					// compares the play store target with a fixed string, and a mismatch shows an
					// alert.
					if (loginModel.getStatus_code() == 0) {
						DialogUtil.showAlert(LoginActivity.this,
								getString(R.string.unregistered_email),
								positiveBtnListener);
					} else {
						if (!loginModel.getPlay_store_target().equals(
								"com.recode.wincline"))
							DialogUtil.showAlert(LoginActivity.this,
									getString(R.string.invalid_user_broker),
									positiveBtnListener);

						else if (TextUtils.isEmpty(loginModel.getUser_pin())
								&& TextUtils.isEmpty(loginModel
										.getChange_password())) {

							// Reached when both the pin and the change-password value are empty.
							// The user is sent to OTP verification, and this screen stays open.
							SharedPreferencesUtil.getInstance().setStringValue(
									"EMAIL_ID",
									mEmail.getText().toString());
							SharedPreferencesUtil.getInstance().setStringValue(
									"USER_ID",
									loginModel.getUser_id());

							StriveHealthUtil.showToast(
									getApplicationContext(),
									loginModel.getMessage());
							launchOTPVerifyActivity(loginModel);
						} else if ("1".equalsIgnoreCase(loginModel
								.getChange_password())) {

							// The change-password value is "1", compared ignoring case, so the
							// sign-in screen gets the pin and user id but no auth token.
							SharedPreferencesUtil.getInstance().setStringValue(
									"USER_ID",
									loginModel.getUser_id());
							Bundle bundle = new Bundle();
							bundle.putString("email", mEmail.getText()
									.toString());
							bundle.putString("serverPin",
									loginModel.getUser_pin());
							bundle.putString("USER_ID", loginModel.getUser_id());
							bundle.putString("changepassword",
									loginModel.getChange_password());

							Intent in = new Intent(LoginActivity.this,
									SignInActivity.class);
							in.putExtras(bundle);
							startActivity(in);
							finish();
						} else {
							// Every other case opens sign-in with the auth token added, then
							// finishes this screen.
							Bundle bundle = new Bundle();
							bundle.putString("email", mEmail.getText()
									.toString());
							bundle.putString("USER_ID", loginModel.getUser_id());
							bundle.putString("serverPin",
									loginModel.getUser_pin());
							bundle.putString("authToken",
									loginModel.getAuth_token());
							bundle.putString("changepassword",
									loginModel.getChange_password());

							Intent in = new Intent(LoginActivity.this,
									SignInActivity.class);
							in.putExtras(bundle);
							startActivity(in);
							firstTimeLogin = true;
							finish();
						}

					}
				}
			}
		});
	}

	private void launchOTPVerifyActivity(LoginModel loginModel) {
		Bundle bundle = new Bundle();
		bundle.putString("email", mEmail.getText().toString());
		bundle.putString("changepassword", loginModel.getChange_password());
		bundle.putString("serverPin", loginModel.getUser_pin());
		bundle.putString("USER_ID", loginModel.getUser_id());
		// The OTP screen is told not to show an old-password input.
		bundle.putBoolean("ShowOldPassword", false);

		Intent in = new Intent(LoginActivity.this, OTPVerifyActivity.class);
		in.putExtras(bundle);
		startActivity(in);
	}

	private void handleServiceKeyResponse(
			final VerifyServiceKeyResponseModel verifyServiceKeyResponseModel) {
		mIsLoginButtonClicked = false;
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				// A null reply just dismisses the progress dialog. The key and employer id are
				// saved before the status is checked.
				if (verifyServiceKeyResponseModel != null) {
					SharedPreferencesUtil
							.getInstance()
							.setStringValue(
									"SERVICE_KEY",
									mServiceKey.getText().toString());

					SharedPreferencesUtil
							.getInstance()
							.setStringValue(
									"employer_id",
									verifyServiceKeyResponseModel
											.getEmployerId());

					// Any status other than 200 shows the server's message. A 200 status passes
					// the key and employer id to EmailActivity and closes this screen.
					if (verifyServiceKeyResponseModel.getStatusCode() != 200) {
						DialogUtil
								.showAlert(LoginActivity.this,
										verifyServiceKeyResponseModel
												.getMessage(),
										positiveBtnListener);

					} else {

						Bundle bundle = new Bundle();
						bundle.putString("service_key", mServiceKey.getText()
								.toString());
						bundle.putString("employer_id",
								verifyServiceKeyResponseModel.getEmployerId());

						Intent in = new Intent(LoginActivity.this,
								EmailActivity.class);
						in.putExtras(bundle);
						startActivity(in);
						firstTimeLogin = true;
						finish();

					}

				}
			}
		});

	}

	@Override
	public void onTaskCompleted(APIBaseClass result, int req_code) {
		// Other request codes are ignored. Each cast is only valid because the code matches the
		// API that was started.
		switch (req_code) {
		case 1:
			handleLoginResponse(((LoginApi) result).getResponse());
			break;
		case 28:
			handleServiceKeyResponse(((VerifyServiceKeyApi) result)
					.getResponse());
			break;
		}

	}

	private void showUnknownErrorDialog() {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				DialogUtil.showAlert(LoginActivity.this,
						getResources().getString(R.string.unknown_error),
						positiveBtnListener1);
			}
		});
	}

	private void showServerErrorDialog() {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				DialogUtil.showAlert(LoginActivity.this,
						getResources().getString(R.string.server_error),
						positiveBtnListener1);
			}
		});
	}

	private void showNetworkErrorDialog() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				DialogUtil.showAlert(LoginActivity.this,
						getResources().getString(R.string.network_problem),
						positiveBtnListener1);
			}
		});
	}

	@Override
	public void onErrorOccur(APIBaseClass result, int error_code) {
		// IO failures show the network message, socket timeouts show the server message, and every
		// other code shows the generic error.
		if (error_code == Constants.CONNECTION_IO_EXCEPTION) {
			showNetworkErrorDialog();
		} else if (error_code == Constants.CONNECTION_SOCKETTIMEOUT_EXCEPTION) {
			showServerErrorDialog();
		} else {
			showUnknownErrorDialog();
		}
	}

	private void OpenForgetPasswordActivity() {
		Intent in = new Intent(LoginActivity.this,
				ForgotPasswordActivity.class);
		// An empty Bundle is attached, so ForgotPasswordActivity receives no prefilled data.
		Bundle bundle = new Bundle();
		in.putExtras(bundle);
		startActivity(in);
	}

}
