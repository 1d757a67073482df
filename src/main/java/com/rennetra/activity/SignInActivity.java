/*
 * Runs the six-digit PIN screen. onCreate reads the PIN mode, the expected PIN, the user id and
 * the email from the launching intent, and a TextWatcher on the PIN field acts once six characters
 * are typed. The mode string picks one of three paths: reconfirm a newly chosen PIN and upload it,
 * check a PIN sent by email and move on to choosing a new one, or check the stored PIN and then
 * validate credentials with the server. Server calls report back through onTaskCompleted or
 * onErrorOccur, keyed by a request number, and the handlers move to the UI thread, save response
 * data to SharedPreferences and open the next screen.
 */
package com.rennetra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allevio.android.util.Constants;
import com.rennetra.R;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.LoginApi;
import com.rennetra.api.UpdatePinApi;
import com.rennetra.api.ValidatePasswordApi;
import com.rennetra.api.WrongAttemptApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.db.dao.NoSqlDao;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.FeatureModel;
import com.rennetra.model.LoginModel;
import com.rennetra.model.PasswordValidateResponseNew;
import com.rennetra.model.UpdatePinModel;
import com.rennetra.model.WrongAttemptModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.Log;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.StriveHealthUtil;
import com.rennetra.util.TypingIndicator;
import com.rennetra.util.Utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Signin activity controller class
 */
public class SignInActivity extends Activity implements OnTaskCompleteCallBack,OnClickListener{
	
	private static final String TAG = "SignInActivity";

	/**
	 * Device id read from preferences in onCreate and sent with every credential validation
	 * request.
	 */
	private String mDeviceId;
	/**
	 * mNewPin comes from the "new_pin" extra. mIsChangePassword selects the flow: "" reconfirms a
	 * new PIN, "1" checks an emailed PIN and "0" is a normal sign in.
	 */
	private String mNewPin,mIsChangePassword;
	/**
	 * Expected PIN, normally as trimmed Base64 text from the "serverPin" extra. If "new_pin" is
	 * also present, it is replaced by that raw PIN.
	 */
	private String mServerPin;
	private EditText mUserPin;
	/**
	 * Scratch buffer holding the UTF-8 bytes of whichever PIN is being encoded at the moment.
	 */
	private byte[] mData;
	private TextView mUserHeaderText,mForgetPassword;
	/**
	 * Set by startUpdatePinApi and read again by handleUpdatePinResponse, so validation sends
	 * exactly the value that was uploaded.
	 */
	private String updatedPinInBase64;
	private String mEmail,mUserId, mNotificationMessage, mAuthToken, mAppTarget;
	private TextView mBackBtn,mWelcomeText;
	private Boolean ShowPoweredBy;
	private Handler mHandler = new Handler();
	/**
	 * Per-mode wrong-entry counters, each starting at 0. Traced: the first miss sees 0 and becomes
	 * 1, the second becomes 2, and the third sees 2 and leaves for LoginActivity, so each mode
	 * allows three tries.
	 */
	private int mWrongOtpAttempt, mLoginAttempt, mReconfirmAttempt;
	
	/**
	 * Closes this screen when the dialog is confirmed; the three network and server error dialogs
	 * use it.
	 */
	StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
		@Override
		public void onClick() {
			finish();
		}
	};
	
	/**
	 * Sends the user back to LoginActivity, used when the account's store target does not match
	 * the expected one.
	 */
	StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
		@Override
		public void onClick() {
			Intent intent = new Intent(SignInActivity.this,LoginActivity.class);
			startActivity(intent);
			finish();
		}
	};
    
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "notification onResume");
        // A message stored under "notification_message" is shown once and then blanked, so the
        // next resume does not show it again.
        mNotificationMessage = SharedPreferencesUtil.getInstance().getStringValue("notification_message", "");
        Log.d(TAG, "onResume mNotificationMessage " + mNotificationMessage);
        if(!TextUtils.isEmpty(mNotificationMessage)){
        	DialogUtil.showAlert(this, mNotificationMessage);	
        	SharedPreferencesUtil.getInstance().setStringValue("notification_message", "");
        }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		mWelcomeText = (TextView) findViewById(R.id.welcome_tv);
		mForgetPassword=(TextView)findViewById(R.id.forgot_password);
		mForgetPassword.setOnClickListener(this);
		// Set to true by each start method that follows a successful sign in, so later visits show
		// the welcome-back text.
		boolean isFistLogin = SharedPreferencesUtil.getInstance().getBooleanValue("is_first_login", false);
		if(isFistLogin){
			mWelcomeText.setText(R.string.welcome_back);
		}else{
			mWelcomeText.setText(R.string.welcome);
		}
		SharedPreferencesUtil.getInstance().setBooleanValue("temp_migration_v1", false);
				
		final TypingIndicator typingIndicator= (TypingIndicator) findViewById(R.id.typing_indicator);
		// The indicator draws six slots, and afterTextChanged moves its selection to the current
		// PIN length.
		typingIndicator.setMaxCharacter(6);
		typingIndicator.setSelected(0);
		typingIndicator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openKeypad();
			}
		});
		openKeypad();

		// Each extra is read only when its key is present; absent keys leave the matching field
		// unset.
		Bundle mBundle = getIntent().getExtras();
		if(mBundle.containsKey("serverPin")){
			mServerPin = mBundle.getString("serverPin");
		}
		// When both extras arrive, new_pin wins, so mServerPin then holds the raw new PIN rather
		// than its Base64 form.
		if(mBundle.containsKey("new_pin")){
			mNewPin = mBundle.getString("new_pin");
			mServerPin = mNewPin;
		}
		if(mBundle.containsKey("changepassword")){
			mIsChangePassword = mBundle.getString("changepassword");
		}
		if(mBundle.containsKey("USER_ID")){
			mUserId = mBundle.getString("USER_ID");
		}
		if(mBundle.containsKey("email")){
			mEmail = mBundle.getString("email");
		}
		// Any value under this key hides the forgot-password link; only the key's presence is
		// checked.
		if(mBundle.containsKey("is_from_email_activity")){
			mForgetPassword.setVisibility(View.GONE);
		}
		
		mDeviceId = SharedPreferencesUtil.getInstance().getStringValue("device_id", "");
		Log.d(TAG,"devicetoken : "+mDeviceId);
		
		mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
		Log.d(TAG,"authtoken present:"+!TextUtils.isEmpty(mAuthToken));
		
		mAppTarget = SharedPreferencesUtil.getInstance().getStringValue("app_target", "");
		
		// Must run after the extras are read, because it shows mEmail and picks the header from
		// mIsChangePassword. It must also run before the watcher is attached, because it assigns
		// mUserPin.
		initLayout();
		
		mUserPin.addTextChangedListener(new TextWatcher() {
			
			// Shadows the activity field of the same name inside this watcher and behaves the
			// same: it opens LoginActivity and finishes.
			StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
				@Override
				public void onClick() {
					Intent intent = new Intent(SignInActivity.this,LoginActivity.class);
					startActivity(intent);
					finish();
				}
			};	
			
			// Opens UpdatePinActivity with the user's email and id and an empty mode, but without
			// a new_pin extra; showReconfirmAlert attaches it.
			StriveDialog.OnPositiveButtonClickListener confirmBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
				@Override
				public void onClick() {
					Intent intent = new Intent(SignInActivity.this,UpdatePinActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("email", mEmail);
					bundle.putString("USER_ID", mUserId);
					bundle.putString("changepassword", "");
					bundle.putBoolean("ShowOldPassword", false);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			};	
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// Concatenating with an empty string converts the Editable to a String snapshot.
				String pin = editable + "";
				// Runs on every change, before the length test, so the indicator follows each
				// keystroke and deletion.
				typingIndicator.setSelected(editable.length());
				// Nothing is checked until exactly six characters are present.
				if(editable.length() == 6){
					// The stored app target must equal this constant, ignoring case; otherwise an
					// alert sends the user back to login.
					if(!TextUtils.isEmpty(mAppTarget) && mAppTarget.equalsIgnoreCase("com.recode.wincline")){//check for broker
						// Reconfirm mode compares the typed text directly with the raw mNewPin,
						// with no encoding.
						if(mIsChangePassword.equalsIgnoreCase("")){//for reset pin login.
							Log.e(TAG, "Flag - CHANGE_PASSWORD_EMPTY");
							if(pin.equalsIgnoreCase(mNewPin)){
								SharedPreferencesUtil.getInstance().setBooleanValue("already_logged_in", true);
								try {
									// Base64.DEFAULT appends a line break, so trimming is needed.
									// Six ASCII digits give 8 Base64 characters plus that newline,
									// and the stored value is just the 8 characters.
									mData = pin.getBytes("UTF-8");
									String serverPin = Base64.encodeToString(mData, Base64.DEFAULT);
									serverPin = serverPin.trim();
									SharedPreferencesUtil.getInstance().setStringValue("serverPin", serverPin);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								// Uploads mNewPin, which here equals the typed pin, as request 2;
								// handleUpdatePinResponse continues the flow.
								startUpdatePinApi();
							}else{
								if(mReconfirmAttempt == 2){
									StriveHealthUtil.hideKeyboard(mUserPin);
									StartLoginActivity();
								}else{
									// setText("") re-enters afterTextChanged with length 0, which
									// selects slot 0, and the setSelected(-1) call below then runs
									// after it.
									mUserPin.setText("");
									typingIndicator.setSelected(-1);
									StriveHealthUtil.hideKeyboard(mUserPin);	
									mReconfirmAttempt += 1;
									Toast.makeText(getBaseContext(), getString(R.string.pin_mismatch), Toast.LENGTH_SHORT).show();
								}
							}
						}else if(mIsChangePassword.equalsIgnoreCase("1")){//login with the pin sent by email
							Log.e(TAG, "Flag - CHANGE_PASSWORD_YES");
							try {
								mData = pin.getBytes("UTF-8");
								String encodedPin = Base64.encodeToString(mData, Base64.DEFAULT);
								if(encodedPin.trim().equalsIgnoreCase(mServerPin)){
									// A match forwards the raw typed PIN as new_pin with an empty
									// mode to UpdatePinActivity and closes this screen.
									Intent intent = new Intent(SignInActivity.this,UpdatePinActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("email", mEmail);
									bundle.putString("USER_ID", mUserId);
									bundle.putString("new_pin", pin);
									bundle.putString("changepassword", "");
									bundle.putBoolean("ShowOldPassword", false);
									intent.putExtras(bundle);
									startActivity(intent);	
									finish();
								}else{
									if(mWrongOtpAttempt == 2){
										StartLoginActivity();
									}else{
										mUserPin.setText("");
										typingIndicator.setSelected(-1);
										StriveHealthUtil.hideKeyboard(mUserPin);	
										mWrongOtpAttempt += 1;
										Toast.makeText(getBaseContext(), getString(R.string.wrong_otp), Toast.LENGTH_SHORT).show();
									}
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}else if(mIsChangePassword.equalsIgnoreCase("0")){
							Log.e(TAG, "Flag - CHANGE_PASSWORD_NO");
							try {
								mData = pin.getBytes("UTF-8");
								String encodedPin = Base64.encodeToString(mData, Base64.DEFAULT);
								encodedPin = encodedPin.trim();
								if(!TextUtils.isEmpty(mServerPin) && mServerPin.equalsIgnoreCase(encodedPin)){	
									StriveHealthUtil.hideKeyboard(mUserPin);
									SharedPreferencesUtil.getInstance().setBooleanValue("already_logged_in", true);
									// Validation starts only when an email is known; without one a
									// correct PIN leaves the screen where it is.
									if(!TextUtils.isEmpty(mEmail)){
										startValidatePasswordApi(mEmail,encodedPin,mDeviceId);
									}
								}else{
									// Every mismatch, including the third, is reported to the
									// server as request 3 before the local counter is checked.
									startWrongAttemptApi();
									if(mLoginAttempt == 2){
										StartLoginActivity();
									}else{
										mUserPin.setText("");
										Log.d("MM", "Invalid");
										typingIndicator.setSelected(-1);
										StriveHealthUtil.hideKeyboard(mUserPin);
										mLoginAttempt +=1;
										Toast.makeText(getBaseContext(), getString(R.string.invalid_pin), Toast.LENGTH_SHORT).show();
									}
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}else{
						DialogUtil.showAlert(SignInActivity.this, getString(R.string.invalid_user_broker), positiveBtnListener);	
					}
				}
			}

			// Shows the lock message with the listener that returns to LoginActivity.
			private void lockApp() {
				DialogUtil.showAlert(SignInActivity.this,getString(R.string.lock_app), positiveBtnListener);
			}
			
			// Shows the reset-PIN message with confirmBtnListener, which leads to
			// UpdatePinActivity.
			private void showReconfirmAlert() {
				DialogUtil.showAlert(SignInActivity.this, getString(R.string.reset_pin), confirmBtnListener);
			}
		});
	}
	/**
	 * Used as the lockout exit for all three modes, so each shows the same wrong-code toast before
	 * returning to login.
	 */
	private void StartLoginActivity() {
		Toast.makeText(getApplicationContext(),getString(R.string.entered_wrong_otp), Toast.LENGTH_SHORT).show();
		Intent intent=new Intent(SignInActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard whenever the screen leaves the foreground.
		hideKeypad();
	}
	
	public void hideKeypad() {
		// mUserPin is assigned only in initLayout, so this guard covers calls made before that.
		if(null == mUserPin){
			return;
		}
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(mUserPin.getWindowToken(), 0);
	}
	
	private void openKeypad(){
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as hideKeypad and the
		// back button do.
		mgr.showSoftInput(mUserPin, InputMethodManager.SHOW_FORCED);
	}
	
	/**
	 * Binds the views, wires the back button and sets the header text from mIsChangePassword, so
	 * that field must already be read.
	 */
	private void initLayout(){
		TextView mUserEmail = (TextView) findViewById(R.id.signin_user_email_tv);
		mUserHeaderText = (TextView) findViewById(R.id.signin_tv);
		mUserPin = (EditText) findViewById(R.id.signin_user_pin_et);
		mUserEmail.setText(mEmail);
		
		mBackBtn = (TextView) findViewById(R.id.back_btn);
		mBackBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(mBackBtn.getWindowToken(), 0);
				// Going back clears the saved email before returning to LoginActivity.
				SharedPreferencesUtil.getInstance().clearEmailIdFromSharedPreference();
				Intent intent = new Intent(SignInActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		// "0" and "1" get their own headers. Any other value, including "", is treated as
		// reconfirm mode, and the forgot-password link is hidden for it.
		if(mIsChangePassword.equalsIgnoreCase("0")){
			mUserHeaderText.setText(getString(R.string.enter_six_digit_pin));
		}else if(mIsChangePassword.equalsIgnoreCase("1")){
			mUserHeaderText.setText(getString(R.string.enter_pin_via_email));
		}else{
			mUserHeaderText.setText(getString(R.string.reconfirm_six_digit_pin));
			mForgetPassword.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Re-encodes mNewPin to trimmed Base64, keeps it in updatedPinInBase64 for the follow-up
	 * validation, and sends it with the literal "0" as request 2. The progress dialog shown here
	 * is dismissed by the response handler or an error dialog.
	 */
	private void startUpdatePinApi(){
		try {
			mData = mNewPin.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		updatedPinInBase64 = Base64.encodeToString(mData, Base64.DEFAULT);
		updatedPinInBase64 = updatedPinInBase64.trim();
		UpdatePinApi updatePinApi = new UpdatePinApi(mUserId,updatedPinInBase64,"0");
		ProgressBarUtil.showProgressDialog(SignInActivity.this);
		updatePinApi.executeRequest(2, SignInActivity.this);
	}
	
	/**
	 * Reports a wrong entry for mUserId as request 3 behind a progress dialog.
	 */
	private void startWrongAttemptApi(){
		WrongAttemptApi wrongAttempt = new WrongAttemptApi(mUserId);
		ProgressBarUtil.showProgressDialog(SignInActivity.this);
		wrongAttempt.executeRequest(3, SignInActivity.this);
	}
	
	/**
	 * runOnUiThread lets the network callback arrive on any thread. Success is recognised only by
	 * this exact message text, ignoring case; any other message just dismisses the progress
	 * dialog.
	 */
	private void handleUpdatePinResponse(final UpdatePinModel updatePinModel){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				if(null != updatePinModel){
					if(updatePinModel.getMessage().equalsIgnoreCase("Pin updated successfully")){
						StriveHealthUtil.hideKeyboard(mUserPin);
						SharedPreferencesUtil.getInstance().setStringValue("changepassword", updatePinModel.getChange_password());
						if(!TextUtils.isEmpty(mEmail)){
							// Validates with the same Base64 PIN that was just uploaded, not with
							// the typed text.
							startValidatePasswordApi(mEmail,updatedPinInBase64,mDeviceId);
						}
					}
				}
			}
		});
	}
	
	/**
	 * Sends email, Base64 PIN and device id as request 26; handlePasswordValidateResponse consumes
	 * the result.
	 */
	private void startValidatePasswordApi(String email,String pin,String deviceId){
		Log.d(TAG, "startValidatePasswordApi: Mail id - "+email+"device id is:"+deviceId);
		ValidatePasswordApi validatePasswordApi = new ValidatePasswordApi(email,pin,deviceId);
		ProgressBarUtil.showProgressDialog(SignInActivity.this);
		validatePasswordApi.executeRequest(26, SignInActivity.this);
	}
	/**
	 * A change_password value of "1" shows the one-time-code toast and stores the flag. Either way
	 * it then refreshes the user record through startLoginApi, which can update the stored
	 * serverPin.
	 */
	private void handleWrongAttemptResponse(final WrongAttemptModel wrongAttemptModel){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				if(null != wrongAttemptModel){
					if(wrongAttemptModel.getChange_password().equalsIgnoreCase("1")){
						StriveHealthUtil.hideKeyboard(mUserPin);	
						Toast.makeText(getBaseContext(),getString(R.string.otp_sent), Toast.LENGTH_SHORT).show();
						SharedPreferencesUtil.getInstance().setStringValue("changepassword", wrongAttemptModel.getChange_password());
					}
					startLoginApi();
				}
			}
		});
	}
	
	/**
	 * Uses the email stored under "EMAIL_ID" rather than mEmail, and sends request 1 without
	 * showing a progress dialog.
	 */
	private void startLoginApi(){
		String username = SharedPreferencesUtil.getInstance().getStringValue("EMAIL_ID", "");
		LoginApi login = new LoginApi(username);
		login.executeRequest(1, SignInActivity.this);
	}
	
	/**
	 * Stores the returned user PIN under "serverPin" in preferences; mServerPin on this screen is
	 * left unchanged.
	 */
	private void handleLoginResponse(final LoginModel loginModel){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				if(null != loginModel){
					SharedPreferencesUtil.getInstance().setStringValue("serverPin", loginModel.getUser_pin());
				}
			}
		});
	}
	
	/**
	 * Dispatches by the request number passed to executeRequest: 1 login, 2 update PIN, 3 wrong
	 * attempt, 26 validation. A status code of 402 in any response redirects through Utility and
	 * skips the handler. A null response still reaches the handler, and each handler checks for
	 * it.
	 */
	@Override
	public void onTaskCompleted(APIBaseClass genericInstace, int requestType) {
		
		switch (requestType) {
		
		case 1:
			LoginApi loginApi = (LoginApi)genericInstace;
			if (loginApi.getResponse() != null && loginApi.getResponse().getStatus_code() == 402) {
				Utility.reDirectToUpdatePin(SignInActivity.this);
				return;
			}
			handleLoginResponse(loginApi.getResponse());
			break;
			
		case 2:
			UpdatePinApi updatePinApi = (UpdatePinApi)genericInstace;
			if (updatePinApi.getResponse() != null && updatePinApi.getResponse().getStatus_code() == 402) {
				Utility.reDirectToUpdatePin(SignInActivity.this);
				return;
			}
			handleUpdatePinResponse(updatePinApi.getResponse());
			break;
			
		case 3:
			WrongAttemptApi wrongAttemptApi = (WrongAttemptApi)genericInstace;
			if (wrongAttemptApi.getResponse() != null && wrongAttemptApi.getResponse().getStatus_code() == 402) {
				Utility.reDirectToUpdatePin(SignInActivity.this);
				return;
			}
			handleWrongAttemptResponse(wrongAttemptApi.getResponse());
			break;
			
		case 26:
			ValidatePasswordApi validateApi = (ValidatePasswordApi) genericInstace;
			PasswordValidateResponseNew passwordValidateResponse = validateApi.getResponse();
			if (null != passwordValidateResponse
					&& passwordValidateResponse.getStatus_code() == 402) {
				Utility.reDirectToUpdatePin(SignInActivity.this, false);
				return;
			}
			handlePasswordValidateResponse(validateApi.getResponse());
			break;

		}
	}

	/**
	 * The store target is checked again on the server side. Only status 200 saves the auth token,
	 * links, branding, menus and help settings and opens the next screen; any other status only
	 * dismisses the progress dialog.
	 */
	private void handlePasswordValidateResponse(final PasswordValidateResponseNew passwordValidateResponse) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				if(passwordValidateResponse!=null){
					if (!passwordValidateResponse.getPlay_store_target()
							.equals("com.recode.wincline")) {
						DialogUtil.showAlert(SignInActivity.this,
								getString(R.string.invalid_user_broker),
								positiveBtnListener);
					} else {
						if (passwordValidateResponse.getStatus_code() == Integer
								.parseInt("200")) {
							SharedPreferencesUtil.getInstance().setStringValue("authToken", passwordValidateResponse.getAuth_token());
							
							SharedPreferencesUtil.getInstance().setStringValue("terms_of_use", passwordValidateResponse.getTerms_url());
							SharedPreferencesUtil.getInstance().setStringValue("privacy_policy", passwordValidateResponse.getPrivacy_url());
							
							// Branding values are written only when page status is true, so a
							// false status leaves earlier saved values in place.
							if (passwordValidateResponse.getBranding_page().getPage_status()) {
								SharedPreferencesUtil.getInstance().setBooleanValue("page_status", passwordValidateResponse.getBranding_page().getPage_status());
								SharedPreferencesUtil.getInstance().setStringValue("broker_logo", passwordValidateResponse.getBranding_page().getBroker_logo());							
								SharedPreferencesUtil.getInstance().setStringValue("employer_logo", passwordValidateResponse.getBranding_page().getEmployer_logo());
								SharedPreferencesUtil.getInstance().setStringValue("page_text",passwordValidateResponse.getBranding_page().getBranding_text());								
							}
							// Dashboard and side-menu lists are saved only when non-empty, so an
							// empty list keeps what NoSqlDao already holds.
							if(null != passwordValidateResponse.getDashboard() && passwordValidateResponse.getDashboard().size() > 0){
								NoSqlDao.getInstance().insertValues("dashboard_icons_key", passwordValidateResponse.getDashboard());
							}
							if(null != passwordValidateResponse.getSide_menu() && passwordValidateResponse.getSide_menu().size() > 0){
								NoSqlDao.getInstance().insertValues("side_menu_icons_key", passwordValidateResponse.getSide_menu());
							}
							if(null != passwordValidateResponse.getUniversal_id_card()){
								NoSqlDao.getInstance().insertValues("univeresal_id_card", passwordValidateResponse.getUniversal_id_card());
							}
							
							SharedPreferencesUtil.getInstance().setStringValue("talk_to_a_doctor_play_store_url",passwordValidateResponse.getTalk_to_doctor_playstore_url());
							SharedPreferencesUtil.getInstance().setIntValue("is_help_to_shown", passwordValidateResponse.getHelp());
							SharedPreferencesUtil.getInstance().setStringValue("help_number_reference", passwordValidateResponse.getHelp_number());
							SharedPreferencesUtil.getInstance().setStringValue("help_logo_reference", passwordValidateResponse.getHelpLogo());
							
							//Rx Urls
							SharedPreferencesUtil.getInstance().setStringValue("rx_shop_locally_url", passwordValidateResponse.getRx_shop_locally_url());
							SharedPreferencesUtil.getInstance().setStringValue("rx_90days_trial_url", passwordValidateResponse.getRx_90days_trial_url());
							
							// The "full_strive" license lands on the dashboard, or on
							// PoweredByActivity when branding is on and Utility.ShowLogoActivity()
							// is above 0. Any other license goes to the benefits card.
							if (passwordValidateResponse.getLicense().equals("full_strive")) {
								SharedPreferencesUtil.getInstance().setStringValue("strive_user_type",passwordValidateResponse.getLicense());
								setFeatureNameForLanding("dashboard",passwordValidateResponse.getSide_menu());
								ShowPoweredBy = SharedPreferencesUtil.getInstance().getBooleanValue("page_status", false);
								if (ShowPoweredBy) {
									if(Utility.ShowLogoActivity() > 0){
										startPoweredByActvity();
									}else{
										startLandingActivity(null);
									}
								} else {
									startLandingActivity(null);
								}
							} else {
								SharedPreferencesUtil.getInstance().setStringValue("strive_user_type",passwordValidateResponse.getLicense());
								setFeatureNameForLanding("benefits_card",passwordValidateResponse.getSide_menu());
								startMyBenefitsCardActivity();
							}

						}
					}
				}
			}
		});
	}

	/**
	 * Saves the display name of the first menu entry whose key matches, ignoring case, as both the
	 * current and the landing feature name. With no match, neither preference changes.
	 */
	private void setFeatureNameForLanding(String featureKey, ArrayList<FeatureModel> side_menu) {
		for (FeatureModel featureModel : side_menu) {
			if(featureModel.getFeature_key().equalsIgnoreCase(featureKey)){
				SharedPreferencesUtil.getInstance().setStringValue("feature_name", featureModel.getDisplay_name());
				SharedPreferencesUtil.getInstance().setStringValue("landing_screen_feature_name", featureModel.getDisplay_name());
				break;
			}
		}
	}
	
	/**
	 * Marks the user as logged in and not first-time, then opens LandingActivity with the user id
	 * and a refresh flag. The passed bundle is not read; a fresh one is built.
	 */
	private void startLandingActivity(Bundle bundle){
		SharedPreferencesUtil.getInstance().setBooleanValue("APP_LOGIN_STATUS", true);
		SharedPreferencesUtil.getInstance().setBooleanValue("is_first_login", true);
		
		Bundle bun = new Bundle();
		bun.putString("USER_ID", mUserId);
		bun.putBoolean("refresh", true);
		Intent intent=new Intent(SignInActivity.this, LandingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bun);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Same as startLandingActivity, but adds is_from_sign_in and targets PoweredByActivity.
	 */
	private void startPoweredByActvity(){
		SharedPreferencesUtil.getInstance().setBooleanValue("APP_LOGIN_STATUS", true);
		SharedPreferencesUtil.getInstance().setBooleanValue("is_first_login", true);
		
		Bundle bun = new Bundle();
		bun.putString("USER_ID", mUserId);
		bun.putBoolean("refresh", true);
		bun.putBoolean("is_from_sign_in", true);
		Intent intent=new Intent(SignInActivity.this, PoweredByActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bun);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Sets the same login flags as the other start methods but passes no extras to
	 * NewBenefitsCardActivity.
	 */
	private void startMyBenefitsCardActivity(){
		SharedPreferencesUtil.getInstance().setBooleanValue("APP_LOGIN_STATUS", true);
		SharedPreferencesUtil.getInstance().setBooleanValue("is_first_login", true);
		Intent intent = new Intent(SignInActivity.this,NewBenefitsCardActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Each error dialog dismisses the progress dialog first and closes this screen when confirmed.
	 */
	private void showUnknownErrorDialog() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				DialogUtil.showAlert(SignInActivity.this, SignInActivity.this.getResources().getString(R.string.unknown_error), positiveBtnListener1);
			}
		});
	}
	
	private void showServerErrorDialog() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				DialogUtil.showAlert(SignInActivity.this, SignInActivity.this.getResources().getString(R.string.server_error), positiveBtnListener1);
			}
		});
	}
	
	private void showNetworkErrorDialog() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ProgressBarUtil.dismissProgressDialog();
				DialogUtil.showAlert(SignInActivity.this, SignInActivity.this.getResources().getString(R.string.network_problem), positiveBtnListener1);
			}
		});
	}
	
	/**
	 * An IO failure shows the network message, a socket timeout shows the server message, and
	 * every other code shows the unknown-error message.
	 */
	@Override
	public void onErrorOccur(APIBaseClass genericInstace, int errorCode) {
		if(errorCode == Constants.CONNECTION_IO_EXCEPTION) {
			showNetworkErrorDialog();
		} else if(errorCode == Constants.CONNECTION_SOCKETTIMEOUT_EXCEPTION){
			showServerErrorDialog();
		}else {
			showUnknownErrorDialog();
		}
	}

	@Override
	public void onClick(View view) {
		// Only the forgot-password link uses this listener; other views have their own.
		if (view.getId() == R.id.forgot_password) {
			OpenForgetPasswordActivity();
		}
	}
	
	/**
	 * Opens ForgotPasswordActivity with an empty extras bundle and leaves this screen on the back
	 * stack.
	 */
	private void OpenForgetPasswordActivity(){
		Intent intent = new Intent(SignInActivity.this, ForgotPasswordActivity.class);
		Bundle extras = new Bundle();
		intent.putExtras(extras);
		startActivity(intent);
	}
	
}
