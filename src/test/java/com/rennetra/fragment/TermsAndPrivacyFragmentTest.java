package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;

import com.rennetra.AppTest;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;

public class TermsAndPrivacyFragmentTest extends AppTest {

    /** The terms and privacy pages belong to this screen and leave with it. */
    @Test
    public void pagesLeaveWithTheScreen() {
        LandingActivity landing = landing(signIn("alex.morgan@example.com", "123456"));
        openMenu(landing, "terms_privacy");
        openMenu(landing, "about_us");
        assertEquals(1, landing.getSupportFragmentManager().getFragments().size());
    }
}
