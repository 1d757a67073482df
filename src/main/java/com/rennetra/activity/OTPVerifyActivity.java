/*
 * Verifies a six-digit one-time PIN in the forgot-password flow. The launching intent must carry
 * extras, because email, serverPin, changepassword and USER_ID are read from them unchecked. A
 * hidden EditText takes the digits and a TypingIndicator mirrors how many have been typed. The
 * sixth digit sends a ForgotPasswordOTPVerifyAPI request with id 39. On status 200 the four extras
 * are forwarded to UpdatePinActivity. On 401 the wrong-attempt count goes up, and the third such
 * reply sends the user to login.
 */
package com.rennetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetra.R;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.ForgotPasswordOTPVerifyAPI;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.ForgotPasswordModel;
import com.rennetra.util.TypingIndicator;
import com.rennetra.util.Utility;

public class OTPVerifyActivity extends Activity implements OnTaskCompleteCallBack, View.OnClickListener {

	private TextView mWelcomeMessage;
	private String mEmail;
	private String mServerPIN;
	private String mChangePassword;
	private EditText mOtpPinValue;
	private RelativeLayout mOTPRelativeLayout;
	private TextView mBackButton;
	/**
	 * Incremented on each 401 reply and never reset while this activity lives. Values 1 and 2
	 * allow another try; 3 ends the flow.
	 */
	private int mOtpWrongAttempt = 0;
	private String mUserID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		mEmail = bundle.getString("email");
		mServerPIN = bundle.getString("serverPin");
		mChangePassword = bundle.getString("changepassword");
		mUserID = bundle.getString("USER_ID");

		setContentView(R.layout.activity_verify_otp);

		// This invisible field holds the real input; the indicator found below only draws its
		// progress.
		mOtpPinValue = (EditText) findViewById(R.id.otp_pin_value_type_indicator_invisible);
		mWelcomeMessage = (TextView) findViewById(R.id.welcome_back);
		mBackButton = (TextView) findViewById(R.id.back_btn);
		mOTPRelativeLayout = (RelativeLayout) findViewById(R.id.enter_otp_layout);
		findViewById(R.id.back_btn).setOnClickListener(this);

		ShowOtpView();

		final TypingIndicator typingIndicator = (TypingIndicator) findViewById(R.id.otp_pin_value_type_indicator);
		// Six slots match the length check in afterTextChanged; slot 0 is selected before anything
		// is typed.
		typingIndicator.setMaxCharacter(6);
		typingIndicator.setSelected(0);
		typingIndicator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openKeypad();
			}
		});

		mOtpPinValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s + "";
				// Clearing the field to "" after a failure runs this with length 0, which moves
				// the indicator back to slot 0 and sends no request.
				typingIndicator.setSelected(s.length());
				// Verify automatically once all six digits are entered
				if (text.length() == 6) {
					CallVerifyOTPApi();
				}
			}
		});
	}

	private void openKeypad() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// SHOW_FORCED is passed so the soft keyboard opens on the hidden field when the indicator
		// is tapped.
		manager.showSoftInput(mOtpPinValue, InputMethodManager.SHOW_FORCED);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * A failed verification says so and clears the field, so the next six digits send a new
	 * request.
	 */
	@Override
	public void onErrorOccur(APIBaseClass responseObject, final int requestId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The message shown is chosen from the request id alone, not from the response.
				Toast.makeText(OTPVerifyActivity.this.getBaseContext(), Utility.getErrorMessageResource(requestId), Toast.LENGTH_LONG).show();
				mOtpPinValue.setText("");
			}
		});
	}

	@Override
	public void onTaskCompleted(APIBaseClass responseObject, int requestId) {

		// 39 matches the id passed to executeRequest in CallVerifyOTPApi; replies with any other
		// id are ignored.
		if (requestId == 39)
		{

			final ForgotPasswordOTPVerifyAPI response =
					(ForgotPasswordOTPVerifyAPI) responseObject;
			// UI changes are posted with runOnUiThread rather than made directly in this callback.
			// A reply without a body is handled as a failed request.
			if (response.getResponse() == null) {
				onErrorOccur(responseObject, requestId);
			} else if (response.getResponse().getStatus_code() == 401) {
				mOtpWrongAttempt++;
				// Example: the first 401 makes the count 1 and the second makes it 2, both toast
				// and clear the field; the third makes it 3 and redirects.
				if (mOtpWrongAttempt <= 2) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String errorMessage = response.getResponse()
									.getMessage();
							Toast.makeText(OTPVerifyActivity.this.getBaseContext(),
									errorMessage, Toast.LENGTH_LONG).show();
							mOtpPinValue.setText("");
						}
					});
				}else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Displaying Toast when user enters wrong otp for 3rd time, and redirect to login page..
							Toast.makeText(OTPVerifyActivity.this.getBaseContext(),
									R.string.entered_wrong_otp, Toast.LENGTH_LONG).show();
							RedirectToLoginActivity();
						}
					});
				}
			} else if (response.getResponse().getStatus_code() == 200) {
				handleForgotPasswordSentOTPResponse(response.getResponse());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						final String userMessage = response.getResponse().getMessage();
						Toast.makeText(OTPVerifyActivity.this.getBaseContext(),
								userMessage, Toast.LENGTH_LONG).show();
						response.getResponse().getUser_id();
						// The next screen receives mUserID from the launching extras, not a value
						// from this response.
						launchUpdatePINActivity();
					}
				});
			}
		}
	}

	/**
	 * Forwards the same four extras plus ShowOldPassword false. This activity is not finished, so
	 * pressing back on the next screen returns here.
	 */
	private void launchUpdatePINActivity() {
		Intent userVerify = null;
		Bundle extras = new Bundle();
		extras.putString("email", mEmail);
		extras.putString("changepassword", mChangePassword);
		extras.putString("serverPin", mServerPIN);
		extras.putString("USER_ID", mUserID);
		extras.putBoolean("ShowOldPassword", false);
		userVerify = new Intent(OTPVerifyActivity.this, UpdatePinActivity.class);
		userVerify.putExtras(extras);
		startActivity(userVerify);
	}

	/**
	 * finish removes this screen, so back from the login screen does not reopen verification.
	 */
	private void RedirectToLoginActivity() {
		Intent userLogin = new Intent(OTPVerifyActivity.this, LoginActivity.class);
		startActivity(userLogin);
		finish();
	}

	private void handleForgotPasswordSentOTPResponse(
			ForgotPasswordModel response) {
	}

	/**
	 * Click listener for the buttons defined in xml
	 */
	@Override
	public void onClick(View v) {
		// Both the back and cancel ids lead to the login screen.
		switch (v.getId()) {
			case R.id.back_btn:
				RedirectToLoginActivity();
				break;
			case R.id.btn_cancel:
				RedirectToLoginActivity();
				break;
		}
	}

	private void CallVerifyOTPApi() {
		// The trimmed text is sent together with the email that was passed in at launch.
		String otp = mOtpPinValue.getText().toString().trim();
		ForgotPasswordOTPVerifyAPI verifyOTPObj = new ForgotPasswordOTPVerifyAPI(
				mEmail, otp);
		verifyOTPObj.executeRequest(39, this);
	}

	private void ShowOtpView() {
		mOTPRelativeLayout.setVisibility(View.VISIBLE);
		mWelcomeMessage.setVisibility(View.VISIBLE);
		mBackButton.setVisibility(View.VISIBLE);
	}
}
