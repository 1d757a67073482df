/*
 * Walks the sign-in flow through the e-mail and PIN screens. Wrong PINs raise the member's
 * wrong_attempts count on the server. The third wrong PIN sends the user back to the e-mail
 * screen, mails a temporary PIN and sets change_password. Signing in with that mailed PIN leads to
 * the update-PIN screen.
 */
package com.rennetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rennetra.AppTest;
import com.rennetra.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInActivityTest extends AppTest {

    private static final String EMAIL = "alex.morgan@example.com";

    /** Wrong PINs are counted by the server; at its count the PIN is reset by e-mail and must be changed. */
    @Test
    public void wrongPinsLockOutAtTheServersCountAndTheEmailedPinLeadsToANewPin() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_user_email_tv, EMAIL);
        login.findViewById(R.id.login_submit_btn).performClick();
        SignInActivity signIn = launch(nextStarted(login));

        // The toast is asserted straight after typing the six digits, with no button press, so a
        // full PIN submits itself.
        type(signIn, R.id.signin_user_pin_et, "111111");
        assertEquals(signIn.getString(R.string.invalid_pin), ShadowToast.getTextOfLatestToast());
        waitFor("the first count", () -> member(EMAIL).has("wrong_attempts")
                && member(EMAIL).get("wrong_attempts").getAsInt() == 1);
        type(signIn, R.id.signin_user_pin_et, "222222");
        type(signIn, R.id.signin_user_pin_et, "333333");
        assertEquals(LoginActivity.class.getName(), nextStarted(signIn).getComponent().getClassName());
        waitFor("the temporary PIN", () -> server.lastEmail(EMAIL) != null);
        assertEquals("1", member(EMAIL).get("change_password").getAsString());

        login = launch(LoginActivity.class);
        login.findViewById(R.id.login_submit_btn).performClick();
        Intent toPin = nextStarted(login);
        assertEquals("1", toPin.getStringExtra("changepassword"));
        signIn = launch(toPin);
        // Strips every non-digit from the mailed text to leave only the PIN; for example, "Your
        // PIN is 482913" gives 482913.
        type(signIn, R.id.signin_user_pin_et, server.lastEmail(EMAIL).replaceAll("\\D", ""));
        assertTrue(nextStarted(signIn).getComponent().getClassName().endsWith("UpdatePinActivity"));
    }
}
