/*
 * Checks the landing screen's side-menu features that open web pages, show a message, or start
 * calls, mail and tool screens. The tests edit the live server data through server.data() before
 * signing in. This is needed because BackendServer's validate_passwd copies the member's login
 * object and side-menu rows into the sign-in reply, so later edits would not reach the app.
 * loadedUrls finds which pages a feature opened by walking the views under container_body and
 * taking each WebView's last loaded URL in tree order.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 22: each web and info feature of the side menu opens its page or text. */
public class WebAndInfoPagesTest extends AppTest {

    @Test
    public void webPagesLoadTheServersReference() {
        // alex() is the first member in the data, and the test takes it to be the one signed in
        // below.
        JsonObject login = alex().getAsJsonObject("login");
        login.addProperty("terms_url", "https://www.example.com/acme-terms");
        login.addProperty("privacy_url", "https://www.example.com/acme-privacy");
        LandingActivity landing = landing(signIn("alex.morgan@example.com", "123456"));
        for (String key : new String[]{"find_a_doctor", "find_a_dentist", "find_an_optician", "visit_website",
                "cdhp_coach", "employee_benefits_handbook", "medical_research", "about_us"}) {
            openMenu(landing, key);
            // Each feature must load exactly one page, the URL in its own side-menu row's
            // reference, and the key labels any failure.
            assertEquals(key, List.of(sideMenuRow(key).get("reference").getAsString()), loadedUrls(landing));
        }
        openMenu(landing, "terms_privacy");
        // terms_privacy loads two WebViews, the terms first and the privacy page second, matching
        // the URLs set on the login object above.
        assertEquals(List.of("https://www.example.com/acme-terms", "https://www.example.com/acme-privacy"), loadedUrls(landing));
        openMenu(landing, "healthcare_101");
        assertEquals("Healthcare 101 is not part of your employer's plan yet.",
                shadowOf(shownAlert()).getMessage().toString());
    }

    @Test
    public void infoFeaturesCallMailOrOpenTheirTools() {
        // CALL_PHONE is granted up front, so the doctor call button is checked with the permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        sideMenuRow("contact_us").addProperty("reference", "benefits@acme.example.com");
        LandingActivity landing = landing(signIn("alex.morgan@example.com", "123456"));
        openMenu(landing, "talk_to_a_doctor");
        assertEquals("tel:18005550123", clickStarts(landing, R.id.phone_call_doctor).getDataString());
        openMenu(landing, "find_price");
        assertEquals("https://www.example.com/find-prices", clickStarts(landing, R.id.find_prices_web_tv).getStringExtra("url"));
        openMenu(landing, "contact_us");
        // The started intent is a chooser, and the mail intent itself sits in its EXTRA_INTENT,
        // where Intent.createChooser puts the target.
        Intent mail = nextStarted(landing).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"benefits@acme.example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        openMenu(landing, "save_dollar");
        Activity tandem = launch(clickStarts(landing, R.id.tandem_care_btn));
        assertEquals("tel:1-800-555-0102", clickStarts(tandem, R.id.phone_btn_tandem).getDataString());
        assertArrayEquals(new String[]{"care@example.com"}, clickStarts(tandem, R.id.email_btn).getStringArrayExtra(Intent.EXTRA_EMAIL));
        Activity bestDoctors = launch(clickStarts(landing, R.id.best_doc_btn));
        assertEquals("tel:1-800-555-0101", clickStarts(bestDoctors, R.id.phone_btn_best).getDataString());
    }

    private JsonObject alex() {
        return server.data().getAsJsonArray("members").get(0).getAsJsonObject();
    }

    private JsonObject sideMenuRow(String key) {
        for (JsonElement row : alex().getAsJsonArray("side_menu")) {
            if (row.getAsJsonObject().get("feature_key").getAsString().equals(key)) return row.getAsJsonObject();
        }
        throw new AssertionError("no side-menu row " + key);
    }

    private static List<String> loadedUrls(Activity activity) {
        List<String> urls = new ArrayList<>();
        collectUrls(activity.findViewById(R.id.container_body), urls);
        return urls;
    }

    private static void collectUrls(View view, List<String> urls) {
        if (view instanceof WebView) {
            // A WebView that never loaded anything adds null, which makes the list differ from any
            // expected URLs.
            urls.add(shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectUrls(((ViewGroup) view).getChildAt(i), urls);
            }
        }
    }
}
