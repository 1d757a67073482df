/*
 * Signs in through FeatureTest's landing(), grants fine location, and follows Find Prices to the
 * doctor search. A simulated Mountain View fix must show as the city and state. The specialty list
 * and then the carrier list reuse one RecyclerView, and picking Aetna fills the plan spinner. The
 * search must return exactly one doctor, and that row's name, city and distance must match the
 * detail screen opened from it.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BetterDoctorDetailsActivity;
import com.rennetra.activity.BetterDoctorSearchActivity;
import com.rennetra.activity.BetterDoctorSearchResultActivity;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 17: Find Prices -> Search Doctor, pick a specialty, carrier and plan near the user, open a doctor. */
public class Job17DoctorSearchTest extends FeatureTest {

    @Test
    public void searchDoctorsNearbyAndOpenOne() {
        LandingActivity landing = landing();
        // Granted after sign-in but before the search screen opens, so it holds when that screen
        // reads the device's location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openMenu(landing, "find_price");
        landing.findViewById(R.id.find_prices_doctor_tv).performClick();
        BetterDoctorSearchActivity search = launch(nextStarted(landing));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.3861);   // Mountain View
        here.setLongitude(-122.0839);
        // The fix goes to the search screen's location manager, and the city label is then
        // awaited.
        shadowOf((LocationManager) search.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        TextView where = search.findViewById(R.id.doctor_search_location_tv);
        waitFor("the user's city", () -> where.getText().toString().equals("Mountain View, CA"));

        RecyclerView list = search.findViewById(R.id.doctor_search_rv);
        // Position 1 is tapped only after the adapter holds more than eight items, so the
        // specialties have loaded.
        waitFor("all specialties", () -> list.getAdapter().getItemCount() > 8);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();   // popular: Primary Care
        // Picking a specialty refills the same list with carriers, so the wait is for a view
        // holder at position 1 of the new contents.
        waitFor("the carriers", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();   // popular: Aetna
        Spinner plans = search.findViewById(R.id.doctor_search_plan_sp);
        assertEquals(2, plans.getAdapter().getCount());                      // Aetna's plans; first: Choice PPO
        search.findViewById(R.id.doctor_search_btn).performClick();

        BetterDoctorSearchResultActivity results = launch(nextStarted(search));
        ListView doctors = results.findViewById(R.id.betterdoctor_lv);
        waitFor("the doctors", () -> doctors.getChildCount() > 0);
        // Primary care on Aetna Choice PPO within 100 miles: not the Austin doctor, not the Cigna one.
        assertEquals(1, doctors.getAdapter().getCount());
        View row = doctors.getChildAt(0);
        assertEquals("Maria Lopez, MD", ((TextView) row.findViewById(R.id.doctor_name_and_title_tv)).getText().toString());
        assertEquals("Mountain View, CA", ((TextView) row.findViewById(R.id.address_city_state_tv)).getText().toString());
        // Distance from the simulated fix shows as 0.25 mi, and the detail screen must show the
        // same value.
        assertEquals("0.25 mi", ((TextView) row.findViewById(R.id.location_tv)).getText().toString());
        // Fires the list's item click listener for position 0, which starts the detail screen.
        shadowOf(doctors).performItemClick(0);

        BetterDoctorDetailsActivity detail = launch(nextStarted(results));
        TextView name = detail.findViewById(R.id.doctor_detail_name_tv);
        waitFor("the doctor's detail", () -> name.getText().toString().equals("Maria Lopez, MD"));
        assertEquals("Primary Care", ((TextView) detail.findViewById(R.id.doctor_detail_specialties_tv)).getText().toString());
        assertEquals("Castro Street Clinic", ((TextView) detail.findViewById(R.id.doctor_detail_practices_tv)).getText().toString());
        assertEquals("0.25 mi", ((TextView) detail.findViewById(R.id.doctor_detail_distance_tv)).getText().toString());
    }
}
