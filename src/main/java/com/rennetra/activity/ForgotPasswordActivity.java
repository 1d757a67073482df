/*
 * Runs a two-step password reset. The submit button validates the email and sends it, with the
 * app's package name, as request 38. A successful reply whose target matches the package switches
 * the screen to a six-digit code entry. Typing the sixth digit sends request 39 with the email and
 * the code. Both replies return through onTaskCompleted, which branches on request code and server
 * status: a verified code saves the user id and email and opens the update pin screen, while a 403
 * or a third wrong code sends the user back to login. ShowEmailView and ShowOtpView switch the
 * same views between the two steps.
 */
package com.rennetra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetra.R;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.ForgotPasswordOTPVerifyAPI;
import com.rennetra.api.ForgotPasswordSendOTPEmailAPI;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.ForgotPasswordModel;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.TypingIndicator;
import com.rennetra.util.Utility;

/**
 * ForgotPasswordActivity class takes the email address from the user. It then sends the otp code to the used email address
 * If it does not match backend it throws errors otherwise after verifying sends the user to the update pin screen
 */
public class ForgotPasswordActivity extends Activity implements
        OnTaskCompleteCallBack, View.OnClickListener {

//    flag variable
    private int mOtpWrongAttempt = 0;

//    EditText
    private EditText mEmailValue;
    /**
     * Receives the digits the user types for the code. The TypingIndicator only mirrors how many
     * have been entered, and this field's text is the code sent in request 39.
     */
    private EditText mOtpPinValue;

//    TextView
    private TextView mUserEmail;
    private TextView mWelcomeMessage;
    /**
     * Shown only in the code step, where tapping it returns to the email step through onClick.
     */
    private TextView mBackButton;

//    RelativeLayout
    private RelativeLayout mEmailRelativeLayout;
    /**
     * Holds the code-entry step; after ShowEmailView or ShowOtpView runs, exactly one of this and
     * mEmailRelativeLayout is visible.
     */
    private RelativeLayout mOTPRelativeLayout;

//    ImageView
    private ImageView mLogo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getExtras();
        setContentView(R.layout.activity_forgot_password);
        mEmailValue = (EditText) findViewById(R.id.forgot_password_email_value);
        mOtpPinValue = (EditText) findViewById(R.id.otp_pin_value_type_indicator_invisible);
        mUserEmail = (TextView) findViewById(R.id.user_email);
        mWelcomeMessage = (TextView) findViewById(R.id.welcome_back);
        mBackButton = (TextView) findViewById(R.id.back_btn);
        mLogo = (ImageView) findViewById(R.id.logo);
        mEmailRelativeLayout = (RelativeLayout) findViewById(R.id.enter_email_layout);
        mOTPRelativeLayout = (RelativeLayout) findViewById(R.id.enter_otp_layout);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        // The screen always opens on the email step.
        ShowEmailView();
        // Six slots match the exact length that triggers verification below, and setSelected marks
        // how many of them are filled.
        final TypingIndicator typingIndicator = (TypingIndicator)findViewById(R.id.otp_pin_value_type_indicator);
        typingIndicator.setMaxCharacter(6);
        typingIndicator.setSelected(0);
        typingIndicator.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Tapping the indicator raises the soft keyboard on mOtpPinValue, so the digits
                // land in that field and not in the indicator.
                openKeypad();
            }
        });
        mOtpPinValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String enteredOtp = s+"";
                // Clearing the field with setText("") also reaches this point with length 0, which
                // resets the indicator to its first slot.
                typingIndicator.setSelected(s.length());
                // verify as soon as all 6 OTP digits are entered
                if (enteredOtp.length() == 6){
                    // The no-argument overload reads the email again from mEmailValue. Only an
                    // exact length of six sends the request, so text pasted longer than six skips
                    // this branch.
                    CallVerifyOTPApi();
                }
            }
        });
    }

    /**
     * @param email  send the email to verify for entered otp number
     */
    private void CallVerifyOTPApi(String email) {
        String otpValue = mOtpPinValue.getText().toString().trim();
        new ForgotPasswordOTPVerifyAPI(email, otpValue).executeRequest(39, this);
    }
//    Open Keypad to enter details
    private void openKeypad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks that the keyboard stay open until the user closes it.
        imm.showSoftInput(mOtpPinValue, InputMethodManager.SHOW_FORCED);
    }
    /**
     * If the app is set in background
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onTaskCompleted(final APIBaseClass responseObject, int requestCode) {
        // Responses may arrive off the UI thread, so every toast and view change is posted through
        // runOnUiThread. In case 38, 401, 403 and 200 have their own handling, and any other code
        // (201 among them) shows the server's message.
        switch (requestCode) {
            case 38:
                // Request code 38 is only used by CallSendOTPEmailAPI, which is what makes this
                // cast hold.
                ForgotPasswordSendOTPEmailAPI forgotPasswordSendOTPEmailAPI = (ForgotPasswordSendOTPEmailAPI) responseObject;
                if (forgotPasswordSendOTPEmailAPI.getResponse() != null) {
                    // On 401 the user stays on the email step to correct the address, while 403
                    // below returns to login.
                    if (forgotPasswordSendOTPEmailAPI.getResponse().getStatus_code() == 401) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg = ((ForgotPasswordSendOTPEmailAPI) responseObject).getResponse().getMessage();
                                Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                                ProgressBarUtil.dismissProgressDialog();
                            }
                        });
                    } else if (forgotPasswordSendOTPEmailAPI.getResponse().getStatus_code() == 403) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg = ((ForgotPasswordSendOTPEmailAPI) responseObject).getResponse().getMessage();
                                Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                                RedirectToLoginActivity();
                                ProgressBarUtil.dismissProgressDialog();
                            }
                        });
                    } else if (forgotPasswordSendOTPEmailAPI.getResponse().getStatus_code() == 200) {
                        handleForgotPasswordSentOTPResponse(forgotPasswordSendOTPEmailAPI.getResponse());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The server's play_store_target is saved under app_target and
                                // read back just below to compare with this app's package name; a
                                // null target would throw at toString().
                                SharedPreferencesUtil.getInstance().setStringValue(
                                        "app_target", ((ForgotPasswordSendOTPEmailAPI) responseObject).getResponse().getPlay_store_target().toString());
                                ProgressBarUtil.dismissProgressDialog();

                                // The code step opens only when the stored target equals
                                // getPackageName() exactly. A reply naming a different package
                                // shows invalid_user_broker and leaves the email step on screen.
                                if (SharedPreferencesUtil.getInstance()
                                        .getStringValue("app_target", "")
                                        .equals(getApplicationContext().getPackageName())) {
                                    String msg = ((ForgotPasswordSendOTPEmailAPI) responseObject).getResponse().getMessage();
                                    Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                                    ShowOtpView();
                                } else {
                                    Toast.makeText(getBaseContext(), R.string.invalid_user_broker, Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg = ((ForgotPasswordSendOTPEmailAPI) responseObject).getResponse().getMessage();
                                Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                                ProgressBarUtil.dismissProgressDialog();
                            }
                        });
                    }
                } else {
                    // A reply with no parsed body ends the flow and returns to login, rather than
                    // letting the user retry here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), "Something went wrong Please try again later", Toast.LENGTH_LONG).show();
                            RedirectToLoginActivity();
                            ProgressBarUtil.dismissProgressDialog();
                        }
                    });
                }
                break;

            case 39:
                ForgotPasswordOTPVerifyAPI forgotPasswordOTPVerifyAPI = (ForgotPasswordOTPVerifyAPI) responseObject;
                // A reply without a body is handled as a failed request.
                if (forgotPasswordOTPVerifyAPI.getResponse() == null) {
                    onErrorOccur(responseObject, requestCode);
                } else if (forgotPasswordOTPVerifyAPI.getResponse().getStatus_code() == 401) {
                    // mOtpWrongAttempt counts 401 replies for the life of this activity, and going
                    // back to the email step does not reset it. The first wrong code makes it 1
                    // and the second makes it 2; both clear the field for another try. The third
                    // makes it 3, which is past 2, so it shows entered_wrong_otp and returns to
                    // login.
                    mOtpWrongAttempt++;
                    if (mOtpWrongAttempt <= 2) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg = ((ForgotPasswordOTPVerifyAPI) responseObject).getResponse().getMessage();
                                Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                                // Clearing the field fires afterTextChanged with length 0, so the
                                // indicator resets and no new request is sent.
                                mOtpPinValue.setText("");
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(), R.string.entered_wrong_otp, Toast.LENGTH_LONG).show();
                                RedirectToLoginActivity();
                            }
                        });
                    }
                } else if (forgotPasswordOTPVerifyAPI.getResponse().getStatus_code() == 200) {
                    handleForgotPasswordSentOTPResponse(forgotPasswordOTPVerifyAPI.getResponse());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String msg = ((ForgotPasswordOTPVerifyAPI) responseObject).getResponse().getMessage();
                            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                            // The user id from the verified reply goes to CallUpdatePinAPI, which
                            // stores it for the update pin screen.
                            Long user_id = ((ForgotPasswordOTPVerifyAPI) responseObject).getResponse().getUser_id();
                            CallUpdatePinAPI(user_id,msg);
                        }
                    });
                }
                break;
        }
    }

    /**
     * finish() removes this screen, so pressing Back on the login screen does not return to the
     * reset flow.
     */
    private void RedirectToLoginActivity() {
        Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Saves the verified user id as a string under USER_ID and the trimmed email under EMAIL_ID,
     * then opens the update pin screen through Utility.reDirectToUpdatePin. The email is still
     * read from mEmailValue, which keeps its text while its layout is gone.
     */
    private void CallUpdatePinAPI(Long user_id, String msg) {
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
        // String.valueOf turns a null user_id into the text "null" instead of throwing.
        SharedPreferencesUtil.getInstance().setStringValue("USER_ID", String.valueOf(user_id));
        SharedPreferencesUtil.getInstance().setStringValue(
                "EMAIL_ID", mEmailValue.getText().toString().trim());
        SharedPreferencesUtil.getInstance().getStringValue("EMAIL_ID", "");
        Utility.reDirectToUpdatePin(this,false);
    }

    private void handleForgotPasswordSentOTPResponse(ForgotPasswordModel forgotPasswordModel) {
    }

    /**
     * A failed request closes the progress dialog, says so and clears the code field, so the
     * user can send the email or the code again.
     */
    @Override
    public void onErrorOccur(APIBaseClass error, final int requestCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                Toast.makeText(getBaseContext(), Utility.getErrorMessageResource(requestCode), Toast.LENGTH_LONG).show();
                mOtpPinValue.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // A failed validation shows its own toast and sends no request.
                if (validateData()) {

                    // The progress dialog opens before the request starts. The case 38
                    // handlers and onErrorOccur dismiss it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressBarUtil.showProgressDialog(ForgotPasswordActivity.this);
                            CallSendOTPEmailAPI();
                        }
                    });
                }
                break;
            case R.id.btn_cancel:
                // Cancel leaves the reset flow and goes to login.
                RedirectToLoginActivity();
                break;

            case R.id.back_btn:
                // Back only swaps the layouts. The typed email, any entered code and the
                // wrong-attempt count stay as they are, and submitting again sends a new code
                // request.
                ShowEmailView();
                break;
        }
    }

    private void CallSendOTPEmailAPI() {
        String email = mEmailValue.getText().toString().trim();
        // The package name sent here is the value that the case 38 success branch compares with
        // play_store_target.
        String app_target = getApplicationContext().getPackageName();
        new ForgotPasswordSendOTPEmailAPI(email, app_target).executeRequest(38, ForgotPasswordActivity.this);
    }

    private void CallVerifyOTPApi() {
        // The email is read again from the field instead of a saved copy, so the address must
        // still be in mEmailValue when the sixth digit is typed.
        String email = mEmailValue.getText().toString().trim();
        String otpValue = mOtpPinValue.getText().toString().trim();
        new ForgotPasswordOTPVerifyAPI(email, otpValue).executeRequest(39, this);
    }
    private void ShowOtpView() {
        // The trimmed email is shown in mUserEmail during the code step.
        mUserEmail.setText(mEmailValue.getText().toString().trim());
        mOTPRelativeLayout.setVisibility(View.VISIBLE);
        mEmailRelativeLayout.setVisibility(View.GONE);
        mUserEmail.setVisibility(View.VISIBLE);
        mWelcomeMessage.setVisibility(View.VISIBLE);
        mBackButton.setVisibility(View.VISIBLE);
        mLogo.setVisibility(View.GONE);
    }

    /**
     * Each of the six views takes the opposite visibility to the one ShowOtpView gives it.
     */
    private void ShowEmailView() {
        mEmailRelativeLayout.setVisibility(View.VISIBLE);
        mOTPRelativeLayout.setVisibility(View.GONE);
        mUserEmail.setVisibility(View.GONE);
        mWelcomeMessage.setVisibility(View.GONE);
        mBackButton.setVisibility(View.GONE);
        mLogo.setVisibility(View.VISIBLE);
    }
    /**
     * Checks the untrimmed field. Empty text shows enter_email, text that Utility.isValidEmailId
     * rejects shows enter_valid_email, and only text that passes both checks returns true. A field
     * of only spaces passes the length check and is left to isValidEmailId.
     */
    private boolean validateData() {

        if (mEmailValue.getText().length() == 0) {
            Toast.makeText(
                    getApplicationContext(),
                    R.string.enter_email,
                    Toast.LENGTH_LONG).show();
            return false;
        } else if (!Utility.isValidEmailId(mEmailValue.getText().toString())) {
            Toast.makeText(getApplicationContext(), R.string.enter_valid_email, Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }
}
