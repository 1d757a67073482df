/*
 * Drives two screens through Robolectric lifecycle calls in the order Android uses when one screen
 * opens another, and checks the visibility flag that StriveApplication reports after each screen
 * stops.
 */
package com.rennetra.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennetra.AppTest;
import com.rennetra.application.StriveApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BaseActivityTest extends AppTest {

    /** One screen opening another (the new one resumes before the old one stops) keeps the app visible. */
    @Test
    public void theAppStaysVisibleFromScreenToScreenUntilTheLastStops() {
        ActivityController<ContactUsActivity> first = Robolectric.buildActivity(ContactUsActivity.class).setup().pause();
        ActivityController<ContactUsActivity> second = Robolectric.buildActivity(ContactUsActivity.class).setup();
        // By this point the second screen is already resumed, so stopping the first must not clear
        // the flag.
        first.stop();
        assertTrue(StriveApplication.getInstance().isApplicationVisible());
        second.pause().stop();
        assertFalse(StriveApplication.getInstance().isApplicationVisible());
    }
}
