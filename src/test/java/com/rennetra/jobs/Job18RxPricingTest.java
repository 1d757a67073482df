/*
 * Uses FeatureTest's landing() and openMenu to check two Rx jobs. A drug search for "lip" must
 * list only lipitor. Its detail screen must show three pharmacies with prices from lowest to
 * highest. The web test checks the URL each web view loads: rx_pricing loads inside the landing
 * screen, while find_price and rx open further screens from buttons on it.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.LandingActivity;
import com.rennetra.activity.RxDetailActivity;
import com.rennetra.activity.RxSearchActivity;

import org.junit.Test;

/** Job 18: drug prices from Find Prices, and the Rx web pages (find_price, rx_pricing, rx). */
public class Job18RxPricingTest extends FeatureTest {

    @Test
    public void searchDrugAndComparePrices() {
        LandingActivity landing = landing();
        openMenu(landing, "find_price");
        landing.findViewById(R.id.find_prices_drug_tv).performClick();
        RxSearchActivity search = launch(nextStarted(landing));
        type(search, R.id.rx_search_et, "lip");
        search.findViewById(R.id.rx_search_btn).performClick();
        ListView drugs = search.findViewById(R.id.rx_search_lv);
        // Waiting for any result first lets the exact count be asserted without racing the search.
        waitFor("the drugs found", () -> drugs.getAdapter().getCount() > 0);
        assertEquals(1, drugs.getAdapter().getCount());
        assertEquals("lipitor", drugs.getAdapter().getItem(0));
        shadowOf(drugs).performItemClick(0);

        RxDetailActivity detail = launch(nextStarted(search));
        TextView cheapest = detail.findViewById(R.id.rx_drugdetail_pharmacyname1_tv);
        waitFor("the prices", () -> cheapest.getText().length() > 0);
        assertEquals("lipitor (Atorvastatin)", text(detail, R.id.toolbar_titleTv));
        // Quantity, form and dosage are joined with two spaces around each bar.
        assertEquals("30  tablet  |  10mg", text(detail, R.id.rx_drugdetail_drugquantity_form_dosage_tv));
        assertEquals("Costco", cheapest.getText().toString());
        assertEquals("$ 9.80", text(detail, R.id.rx_drugdetail_price1_tv));
        assertEquals("Walgreens", text(detail, R.id.rx_drugdetail_pharmacyname2_tv));
        assertEquals("$ 12.40", text(detail, R.id.rx_drugdetail_price2_tv));
        assertEquals("CVS", text(detail, R.id.rx_drugdetail_pharmacyname3_tv));
        assertEquals("$ 14.10", text(detail, R.id.rx_drugdetail_price3_tv));
    }

    @Test
    public void rxWebPagesOpenTheirStoredAddresses() {
        LandingActivity landing = landing();
        openMenu(landing, "rx_pricing");
        // rx_pricing loads in the landing screen's own web view, so no new screen is launched.
        assertEquals("https://rx.example.com/search", lastUrl(landing, R.id.wv_base_webview));

        openMenu(landing, "find_price");
        landing.findViewById(R.id.find_prices_web_tv).performClick();
        assertEquals("https://www.example.com/find-prices", lastUrl(launch(nextStarted(landing)), R.id.wv_base_webview));
        // The landing screen stays current, so the next button is tapped there and its started
        // screen is launched in turn.
        landing.findViewById(R.id.find_prices_shop_locally_tv).performClick();
        assertEquals("https://rx.example.com/shop-locally", lastUrl(launch(nextStarted(landing)), R.id.wv_shop_locally));

        openMenu(landing, "rx");
        landing.findViewById(R.id.iv_shop_locally).performClick();
        assertEquals("https://rx.example.com/shop-locally", lastUrl(launch(nextStarted(landing)), R.id.wv_captivated_health));
        landing.findViewById(R.id.iv_shop_90_days).performClick();
        assertEquals("https://rx.example.com/90-days", lastUrl(launch(nextStarted(landing)), R.id.wv_captivated_health));
    }

    /**
     * Waits until the web view exists, then looks it up again and returns the URL it last loaded.
     */
    private static String lastUrl(Activity activity, int webViewId) {
        waitFor("the page", () -> activity.findViewById(webViewId) != null);
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /**
     * Reads the view's text as a String, so the id must belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
