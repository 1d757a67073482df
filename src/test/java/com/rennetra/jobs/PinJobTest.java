/*
 * Covers the PIN flows: first login with an emailed code, a forgotten PIN, and changing a PIN
 * after the server demands it, plus the offline message on each PIN step. The otp helper takes the
 * code from the last mail the test server sent. setNewPin types the new PIN on the update screen
 * and again on the reconfirm screen, then returns the intent started after that. Server members
 * are read by index, so these tests rely on the order of the server's member list.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.ForgotPasswordActivity;
import com.rennetra.activity.LandingActivity;
import com.rennetra.activity.LoginActivity;
import com.rennetra.activity.OTPVerifyActivity;
import com.rennetra.activity.PoweredByActivity;
import com.rennetra.activity.SignInActivity;
import com.rennetra.activity.UpdatePinActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3 (first login), job 4 (forgot PIN) and job 5 (change PIN). */
public class PinJobTest extends AppTest {

    private String otp(String email) {
        // Every non-digit is removed from the mail text, so the code is all the digits in the
        // mail, in order; any other digit in the mail would become part of the code.
        return server.lastEmail(email).replaceAll("\\D", "");
    }

    /** New PIN typed twice (UpdatePinActivity, then SignInActivity reconfirms): update_pin, then sign-in. */
    private Intent setNewPin(UpdatePinActivity update, String pin) {
        type(update, R.id.updatepin_user_pin_et, pin);
        SignInActivity reconfirm = launch(nextStarted(update));
        type(reconfirm, R.id.signin_user_pin_et, pin);
        // The intent started after the reconfirm is returned; the first-login test checks that it
        // leads to the landing screen.
        return nextStarted(reconfirm);
    }

    @Test
    public void firstLoginSetsAPinAfterTheEmailedCode() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_user_email_tv, "new.member@example.com");
        login.findViewById(R.id.login_submit_btn).performClick();
        Intent toOtp = nextStarted(login);
        assertEquals("", toOtp.getStringExtra("serverPin"));   // no PIN yet, not the user id
        OTPVerifyActivity verify = launch(toOtp);

        // A code that cannot match: 111111 when the mailed code is 000000, otherwise 000000, so
        // the typed code never equals the real one and the refusal must appear.
        type(verify, R.id.otp_pin_value_type_indicator_invisible, "000000".equals(otp("new.member@example.com")) ? "111111" : "000000");
        waitFor("the refusal", () -> "The one time password is not valid.".equals(ShadowToast.getTextOfLatestToast()));
        type(verify, R.id.otp_pin_value_type_indicator_invisible, otp("new.member@example.com"));
        Intent next = setNewPin(launch(nextStarted(verify)), "246810");

        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        // The new member is read at index 2 of the server's members, so this check depends on
        // where the server adds the member.
        assertEquals("246810", server.data().getAsJsonArray("members").get(2).getAsJsonObject().get("pin").getAsString());
    }

    @Test
    public void forgotPinSetsANewPinThatSignsIn() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.forgot_password).performClick();
        ForgotPasswordActivity forgot = launch(nextStarted(login));
        type(forgot, R.id.forgot_password_email_value, "alex.morgan@example.com");
        forgot.findViewById(R.id.btn_submit).performClick();
        waitFor("the code step", () -> forgot.findViewById(R.id.enter_otp_layout).isShown());
        assertEquals("alex.morgan@example.com", ((TextView) forgot.findViewById(R.id.user_email)).getText().toString());

        type(forgot, R.id.otp_pin_value_type_indicator_invisible, otp("alex.morgan@example.com"));
        setNewPin(launch(nextStarted(forgot)), "135790");
        // Signing in with the new PIN reaches the powered-by screen, which shows that the server
        // accepted the change.
        assertEquals(PoweredByActivity.class.getName(), signIn("alex.morgan@example.com", "135790").getComponent().getClassName());
    }

    /** With the server out of reach, each PIN step says so and lets the user try again. */
    @Test
    public void pinStepsSayWhenTheServerCannotBeReached() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_user_email_tv, "new.member@example.com");
        login.findViewById(R.id.login_submit_btn).performClick();
        // All three screens are opened while the server is still up, so only the requests made
        // after the stop meet the outage.
        OTPVerifyActivity verify = launch(nextStarted(login));
        login.findViewById(R.id.forgot_password).performClick();
        ForgotPasswordActivity forgot = launch(nextStarted(login));
        UpdatePinActivity update = launch(new Intent(login, UpdatePinActivity.class)
                .putExtra("email", "alex.morgan@example.com").putExtra("ShowOldPassword", true));
        server.stop();
        // The expected text comes from the app's string resource, so the test follows the app's
        // wording.
        String offline = login.getString(R.string.network_problem);

        type(verify, R.id.otp_pin_value_type_indicator_invisible, "123456");
        waitFor("the code step's message", () -> offline.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the code field is empty again, so the user can retype the code.
        assertEquals("", textOf(verify, R.id.otp_pin_value_type_indicator_invisible));

        ShadowToast.reset();
        type(forgot, R.id.forgot_password_email_value, "alex.morgan@example.com");
        forgot.findViewById(R.id.btn_submit).performClick();
        waitFor("the forgot-PIN message", () -> offline.equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog must no longer be showing once the message appears, so the step is not
        // left blocked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowToast.reset();
        type(update, R.id.updatepin_user_pin_et, "123456");
        waitFor("the old-PIN message", () -> offline.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", textOf(update, R.id.updatepin_user_pin_et));
    }

    @Test
    public void changePinNeedsTheOldOne() {
        signIn("alex.morgan@example.com", "123456");
        // The server asks for a new PIN (402) on the next signed-in request: the member ID card tile.
        server.data().getAsJsonArray("members").get(0).getAsJsonObject().addProperty("change_password", "1");
        LandingActivity landing = launch(LandingActivity.class);
        // The member ID card tile makes the signed-in request that gets the change-PIN answer; the
        // card screen then starts the update screen.
        landing.findViewById(R.id.place_holder_2_rl).performClick();
        Activity card = launch(nextStarted(landing));
        UpdatePinActivity update = launch(nextStarted(card));
        TextView title = update.findViewById(R.id.updatepin_sign_in_tv);

        type(update, R.id.updatepin_user_pin_et, "999999");
        // A wrong old PIN must be refused before the correct one is tried.
        waitFor("the refusal", () -> "Your have entered wrong old Password".equals(ShadowToast.getTextOfLatestToast()));
        type(update, R.id.updatepin_user_pin_et, "123456");
        // The title switching to the new-PIN text is the signal that the old PIN was accepted and
        // that the same screen now takes the new PIN.
        waitFor("the new-PIN step", () -> title.getText().toString().equals(update.getString(R.string.set_your_new_6_digit_pin)));
        setNewPin(update, "112233");
        assertEquals("112233", server.data().getAsJsonArray("members").get(0).getAsJsonObject().get("pin").getAsString());
    }
}
