/*
 * Covers the first two sign-in steps: a service key on the login screen leads to the e-mail
 * screen, and a registered e-mail there leads to the PIN screen. Each step is first tried with an
 * unknown value that must raise an alert. The second test signs in with a PIN and checks what
 * sign-in left in shared preferences and in the NoSqlDao store.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.EmailActivity;
import com.rennetra.activity.LoginActivity;
import com.rennetra.activity.PoweredByActivity;
import com.rennetra.activity.SignInActivity;
import com.rennetra.db.dao.NoSqlDao;
import com.rennetra.model.FeatureModel;
import com.rennetra.util.SharedPreferencesUtil;

import org.junit.Test;

import java.util.List;

/** Jobs 2 and 3: e-mail or service key, then the PIN. */
public class SignInJobTest extends AppTest {

    @Test
    public void serviceKeyThenEmailLeadsToPinScreenAndUnknownOnesShowTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_service_key_et, "NOSUCHKEY");
        login.findViewById(R.id.login_submit_btn).performClick();
        // The text is BackendServer's verify_servicekey reply for an unknown key, shown unchanged.
        assertEquals("The service key is not valid.", shadowOf(shownAlert()).getMessage().toString());

        shownAlert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        type(login, R.id.login_service_key_et, "ACME2024");
        login.findViewById(R.id.login_submit_btn).performClick();
        Intent toEmail = nextStarted(login);
        // The employer id that verify_servicekey returns for the accepted key travels on to the
        // e-mail screen in the intent.
        assertEquals("501", toEmail.getStringExtra("employer_id"));

        EmailActivity email = launch(toEmail);
        type(email, R.id.et_login_user_email, "nobody@example.com");
        email.findViewById(R.id.btn_login).performClick();
        // For an unknown e-mail BackendServer replies with status 0 and its own message, but the
        // screen is expected to show the app's unregistered_email string instead.
        assertEquals(email.getString(R.string.unregistered_email), shadowOf(shownAlert()).getMessage().toString());

        shownAlert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        type(email, R.id.et_login_user_email, "alex.morgan@example.com");
        email.findViewById(R.id.btn_login).performClick();
        Intent toPin = nextStarted(email);
        assertEquals(SignInActivity.class.getName(), toPin.getComponent().getClassName());
        assertEquals("0", toPin.getStringExtra("changepassword"));
    }

    @Test
    public void rightPinSignsInAndStoresTheUsersFeatures() {
        Intent next = signIn("alex.morgan@example.com", "123456");

        assertEquals(PoweredByActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        assertTrue(prefs.getBooleanValue("APP_LOGIN_STATUS", false));
        assertEquals("full_strive", prefs.getStringValue("strive_user_type", ""));
        @SuppressWarnings("unchecked")
        List<FeatureModel> dashboard = (List<FeatureModel>) NoSqlDao.getInstance().findSerializeData("dashboard_icons_key");
        // dashboard_icons_key holds the dashboard rows in order, and plan_info is expected first.
        assertEquals("plan_info", dashboard.get(0).getFeature_key());
        assertNotNull(NoSqlDao.getInstance().findSerializeData("side_menu_icons_key"));
    }
}
