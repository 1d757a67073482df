/*
 * Lets a user set a six-digit PIN, either directly or, when the ShowOldPassword extra is true,
 * only after a server call has checked the old PIN. A TextWatcher on the PIN field drives the
 * flow: each edit moves the TypingIndicator. Reaching six characters then does one of three
 * things: it stores the PIN through setPin, starts ValidateOldPasswordApi, or takes the new PIN
 * after a successful check. The API answers through onTaskCompleted or onErrorOccur, which switch
 * to the UI thread to dismiss the progress dialog and reset the field. setPin saves the PIN to
 * shared preferences, hands it to SignInActivity and closes this screen.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetra.R;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.ValidateOldPasswordApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.PasswordValidateResponseNew;
import com.rennetra.util.Log;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.Utility;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.TypingIndicator;

import java.io.UnsupportedEncodingException;

/**
 * This Activity has PIN add screen
 *
 */
public class UpdatePinActivity extends Activity implements OnTaskCompleteCallBack {
    public String TAG = UpdatePinActivity.class.getSimpleName();

    private TextView mUserEmail;
    private EditText mUserPin;

    private String mEmail;

    private Handler mHandler = new Handler();
    private Activity activity;
    private String mChangepassword;
    private String mUserId;
    /**
     * Read from the ShowOldPassword extra. True selects the two-step flow, where the old PIN is
     * verified before a new one is taken, and it also changes the title in initLayout.
     */
    private boolean changePassWordState = false;
    private TextView setPinTitle;
    /**
     * Becomes true only after the server accepts the old PIN. Until then, a six-digit entry in the
     * two-step flow is sent for validation.
     */
    private boolean setNewPin = false;
    /**
     * Empty means no new PIN has been taken yet. Once it is filled, later six-digit edits no
     * longer call setPin.
     */
    private String newPin="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mIntent = getIntent();
        Log.v(TAG, "intent.getPackage" + mIntent.getPackage());

        Bundle bundle = getIntent().getExtras();
        changePassWordState = bundle.getBoolean("ShowOldPassword");

        // The screen is built only when the pin extra is empty or absent. Otherwise no layout is
        // set and mUserPin stays null.
        if (TextUtils.isEmpty(bundle.getString("pin"))) {
            setContentView(R.layout.activity_updatepin);
            final TypingIndicator typingIndicator = (TypingIndicator) findViewById(R.id.typing_indicator);

            typingIndicator.setMaxCharacter(6);
            typingIndicator.setSelected(0);
            typingIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openKeypad();

                }
            });
            // Opens the keyboard 300 ms after creation instead of straight away, so the request is
            // made after onCreate has returned.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    openKeypad();
                }
            }, 300);
            mEmail = bundle.getString("email");
            mChangepassword = bundle.getString("changepassword");
            if (bundle.containsKey("USER_ID")) {
                mUserId = bundle.getString("USER_ID");
            }

            // initLayout reads mEmail and changePassWordState, so both must be set before this
            // call.
            initLayout();
            activity = this;
            mUserPin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the field with setText also lands here with length 0. That resets
                    // the indicator but triggers nothing else, since only a length of exactly 6
                    // acts.
                    typingIndicator.setSelected(s.length());
                    if (s.length() == 6) {
                        if(changePassWordState) {
                            if(setNewPin) {
                                if(TextUtils.isEmpty(newPin)){
                                    newPin = mUserPin.getText().toString();
                                    setPin();
                                }
                            }else {
                                // Example: an old PIN of 123456 is sent with the email and the
                                // stored device_id, or an empty id if none was saved.
                                String deviceId = SharedPreferencesUtil.getInstance().getStringValue("device_id", "");
                                startValidatePasswordApi(mEmail, mUserPin.getText().toString(), deviceId);
                            }
                        }else {
                            setPin();
                        }
                    }
                }
            });
        }
    }

    /**
     * Both flows end here. In the two-step flow the field holds the new PIN, because it was
     * cleared once the old PIN was accepted. The PIN is stored under PASSWORD and also passed on
     * as new_pin.
     */
    public void setPin() {

        SharedPreferencesUtil.getInstance().setStringValue("PASSWORD", mUserPin.getText().toString());
        Intent intent = new Intent(this, SignInActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("email", mEmail);
        mBundle.putString("USER_ID", mUserId);
        mBundle.putString("new_pin", mUserPin.getText().toString());
        mBundle.putString("changepassword", mChangepassword);
        mBundle.putBoolean("is_from_update_password",true);
        intent.putExtras(mBundle);
        startActivity(intent);
        finish();
    }

    /**
     * mUserPin is null when onCreate skipped the layout, and this guard handles that case.
     */
    public void hideKeypad() {
        if (mUserPin == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mUserPin.getWindowToken(), 0);

    }
    private void openKeypad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mUserPin, InputMethodManager.SHOW_FORCED);
    }

    private void initLayout() {

        mUserEmail = findViewById(R.id.updatepin_user_email_tv);
        mUserPin = findViewById(R.id.updatepin_user_pin_et);
        setPinTitle=findViewById(R.id.updatepin_sign_in_tv);
        mUserEmail.setText(mEmail);
        if (changePassWordState){
            setPinTitle.setText(R.string.enter_your_old_6_digit_pin);
        }


    }

    private void startValidatePasswordApi(String mailId, String pin,String device_id) {
        Log.d(TAG, "startValidatePasswordApi: Mail id - " + mailId + "device id is:"+device_id);
        byte[] data = null;
        String base64Password=null;
        try {
            // The PIN is encoded as UTF-8 and then as Base64. DEFAULT appends a newline, which
            // trim removes, so 123456 becomes MTIzNDU2. If encoding throws, base64Password stays
            // null and is still sent.
            data = pin.getBytes("UTF-8");
            base64Password = Base64.encodeToString(data, Base64.DEFAULT).trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ValidateOldPasswordApi validatePasswordApi = new ValidateOldPasswordApi(mailId, base64Password,device_id);
        // The dialog shown here is dismissed in handlePasswordValidateResponse or onErrorOccur.
        // The value 26 is the request code that onTaskCompleted checks for.
        ProgressBarUtil.showProgressDialog(this);
        validatePasswordApi.executeRequest(26,this);
    }

    @Override
    public void onTaskCompleted(APIBaseClass apiBase, int requestCode) {
        if (requestCode == 26) {
            ValidateOldPasswordApi validateOldPasswordApi = (ValidateOldPasswordApi) apiBase;
            handlePasswordValidateResponse(validateOldPasswordApi.getResponse());
        }
    }

    /**
     * A failed old PIN check closes the progress dialog, says so and clears the field for another
     * try.
     */
    @Override
    public void onErrorOccur(APIBaseClass apiBase, final int requestCode) {
        runOnUiThread(new Runnable() {
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                mUserPin.setText("");
                Toast.makeText(activity, Utility.getErrorMessageResource(requestCode), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Handles the response of the old PIN validation api call
     *
     * @param response
     */
    private void handlePasswordValidateResponse(final PasswordValidateResponseNew response) {

        runOnUiThread(new Runnable() {
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                // A null response only dismisses the dialog and leaves the six digits in the
                // field.
                if (response != null) {
                    if (response.getStatus_code() == Integer.parseInt("200")) {
                        setPinTitle.setText(R.string.set_your_new_6_digit_pin);
                        mUserPin.setText("");
                        // From now on, the next six digits are taken as the new PIN instead of
                        // being sent for validation.
                        setNewPin=true;
                    } else {
                        mUserPin.setText("");
                        Toast.makeText(activity, "Your have entered wrong old Password", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * When its positive button is clicked, this opens LoginActivity and finishes the current
     * screen.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            Intent intent = new Intent(UpdatePinActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    };

}
