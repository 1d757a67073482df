/*
 * Builds a doctor search in three steps. The shared RecyclerView first lists specialties, made of
 * eight fixed popular ones plus the server's list. Picking a specialty switches the list to
 * carriers, and picking a carrier loads that carrier's plans into the spinner. Two requests start
 * together: code 31 fills the specialties and code 32 fills the carriers with their plans. At the
 * same time, location services, after a permission request if needed, supply one fix, which is
 * shown as "city, state" through reverse geocoding. Search requires a specialty; the carrier, plan
 * and location only add query parameters.
 */
package com.rennetra.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.BetterDoctorSearchResultActivity;
import com.rennetra.activity.loction.AddressListener;
import com.rennetra.activity.loction.LocationUtils;
import com.rennetra.adapter.BetterDoctorPlanAdapter;
import com.rennetra.adapter.BetterDoctorProviderAdapterNew;
import com.rennetra.adapter.DoctorSpecialtiesAdapterNew;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.BetterDoctorProviderAndPlanApi;
import com.rennetra.api.DoctorSpecialtiesApi;
import com.rennetra.interfaces.SearchListItemClickListener;
import com.rennetra.model.BetterDoctorProviderAndPlanModel;
import com.rennetra.model.DoctorSpecialtiesModel;
import com.rennetra.model.PopularProvider;
import com.rennetra.model.PopularSpecialities;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Doctor search form: a specialty (the app server's list), optionally a carrier and one of its plans
 * (the doctor directory's insurances) and the user's location; the search opens BetterDoctorSearchResultActivity
 * with the page URL split around its skip count ("urlBundle": "preUrl", "postUrl").
 */
public class BetterDoctorSearchFragmentNew extends BaseFragment implements SearchListItemClickListener,
        View.OnClickListener, LocationListener, AddressListener {

    /**
     * The same code is sent with the permission request and checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 301;
    /** Icons 0-7 of DoctorSpecialtiesAdapterNew and BetterDoctorProviderAdapterNew, in that order. */
    private static final String POPULAR_SPECIALITIES = "{\"data\":["
            + "{\"uid\":\"primary-care\",\"actors\":\"Primary Care\",\"resId\":0},"
            + "{\"uid\":\"pediatrician\",\"actors\":\"Pediatricians\",\"resId\":1},"
            + "{\"uid\":\"obstetrician-gynecologist\",\"actors\":\"OB-GYNs\",\"resId\":2},"
            + "{\"uid\":\"dentist\",\"actors\":\"Dentists\",\"resId\":3},"
            + "{\"uid\":\"ophthalmologist\",\"actors\":\"Eye Doctors\",\"resId\":4},"
            + "{\"uid\":\"dermatologist\",\"actors\":\"Dermatologists\",\"resId\":5},"
            + "{\"uid\":\"orthopedic-surgeon\",\"actors\":\"Orthopedists\",\"resId\":6},"
            + "{\"uid\":\"psychiatrist\",\"actors\":\"Psychiatrists\",\"resId\":7}]}";
    /**
     * Each uid is a carrier uid: plansOf matches it against the directory list, and search uses it
     * as insurance_uid when no plan is picked.
     */
    private static final String POPULAR_PROVIDERS = "{\"data\":["
            + "{\"uid\":\"aetna\",\"name\":\"Aetna\",\"resId\":0},"
            + "{\"uid\":\"anthem\",\"name\":\"Anthem\",\"resId\":1},"
            + "{\"uid\":\"blueshieldofcalifornia\",\"name\":\"Blue Shield of California\",\"resId\":2},"
            + "{\"uid\":\"cigna\",\"name\":\"Cigna\",\"resId\":3},"
            + "{\"uid\":\"healthnet\",\"name\":\"Health Net\",\"resId\":4},"
            + "{\"uid\":\"kaiserpermanente\",\"name\":\"Kaiser Permanente\",\"resId\":5},"
            + "{\"uid\":\"medicare\",\"name\":\"Medicare\",\"resId\":6},"
            + "{\"uid\":\"unitedhealthcare\",\"name\":\"UnitedHealthcare\",\"resId\":7}]}";

    /**
     * Only the second name on each line gets an empty list here; the popular lists are parsed in
     * onCreateView, and the server lists grow in onTaskCompleted.
     */
    private List<DoctorSpecialtiesModel.Specialties> mPopularSpecialties, mSpecialties = new ArrayList<>();
    private List<BetterDoctorProviderAndPlanModel.DataModel> mPopularProviders, mProviders = new ArrayList<>();
    /**
     * These three stay null until chosen. search refuses to run without mSpecialty, and it leaves
     * out the insurance or location parameters while mProvider or mLocation is null.
     */
    private DoctorSpecialtiesModel.Specialties mSpecialty;
    private BetterDoctorProviderAndPlanModel.DataModel mProvider;
    private Location mLocation;
    private LocationUtils mLocationUtils;
    private RecyclerView mList;
    private TextView mSpecialtyTv, mCarrierTv, mLocationTv;
    private Spinner mPlanSp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        View view = inflater.inflate(R.layout.fragment_better_doctor_search_new, container, false);
        Gson gson = new Gson();
        // Parses the fixed JSON on every view creation, so the popular entries are new objects
        // each time.
        mPopularSpecialties = gson.fromJson(POPULAR_SPECIALITIES, PopularSpecialities.class).getData();
        mPopularProviders = gson.fromJson(POPULAR_PROVIDERS, PopularProvider.class).getData();
        mSpecialtyTv = (TextView) view.findViewById(R.id.doctor_search_specialty_tv);
        mCarrierTv = (TextView) view.findViewById(R.id.doctor_search_carrier_tv);
        mLocationTv = (TextView) view.findViewById(R.id.doctor_search_location_tv);
        mPlanSp = (Spinner) view.findViewById(R.id.doctor_search_plan_sp);
        mList = (RecyclerView) view.findViewById(R.id.doctor_search_rv);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSpecialtyTv.setOnClickListener(this);
        mCarrierTv.setOnClickListener(this);
        view.findViewById(R.id.doctor_search_btn).setOnClickListener(this);
        // The popular specialties show at once; the server's list is added when request 31
        // answers.
        showSpecialties();

        // One progress dialog covers both requests, and it is dismissed by whichever of 31 or 32
        // answers first.
        ProgressBarUtil.showProgressDialog(getActivity());
        new DoctorSpecialtiesApi().executeRequest(31, this);
        new BetterDoctorProviderAndPlanApi(getString(R.string.better_doctor_user_key)).executeRequest(32, this);

        mLocationUtils = new LocationUtils(getActivity(), this);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // With the permission already granted, location starts straight away; otherwise it
            // waits for the permission answer.
            mLocationUtils.connectLocationService();
        } else {
            // BetterDoctorSearchActivity hands the answer back to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only one permission is requested, so only the first result is checked; a denial leaves
        // the search without a location.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mLocationUtils.connectLocationService();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Location updates are tied to the view's lifetime and stop when it is torn down.
        mLocationUtils.disconnectLocationService();
    }

    private void showSpecialties() {
        // A fresh adapter is built on each call, so it reflects whatever mSpecialties holds at
        // that moment.
        mList.setAdapter(new DoctorSpecialtiesAdapterNew(mPopularSpecialties, mSpecialties, this));
    }

    private void showProviders() {
        // Built anew each time, so carriers from request 32 appear the next time this list is
        // shown.
        mList.setAdapter(new BetterDoctorProviderAdapterNew(mPopularProviders, mProviders, this));
    }

    /**
     * Adapter position to item: header, popular items, header, all items.
     */
    private static <T> T itemAt(List<T> popular, List<T> all, int position) {
        // For example, with 8 popular items, position 0 is the first header and positions 1 to 8
        // give popular items 0 to 7. Position 9 gives index -1, which is the second header, and
        // position 10 gives all[0].
        if (position > 0 && position <= popular.size()) {
            return popular.get(position - 1);
        }
        int index = position - popular.size() - 2;
        // Header positions and positions past the end give null.
        return index >= 0 && index < all.size() ? all.get(index) : null;
    }

    @Override
    public void onSpecialitySelected(int position) {
        DoctorSpecialtiesModel.Specialties specialty = itemAt(mPopularSpecialties, mSpecialties, position);
        // A tap on a header returns null, which leaves the selection and the list as they were.
        if (specialty != null) {
            mSpecialty = specialty;
            mSpecialtyTv.setText(specialty.getActors());
            // Choosing a specialty moves the list on to the carrier step.
            showProviders();
        }
    }

    @Override
    public void onProviderSelected(int position) {
        BetterDoctorProviderAndPlanModel.DataModel provider = itemAt(mPopularProviders, mProviders, position);
        if (provider != null) {
            mProvider = provider;
            mCarrierTv.setText(provider.getName());
            // The spinner is rebuilt for each carrier choice, so any plan picked for a previous
            // carrier is dropped.
            mPlanSp.setAdapter(new BetterDoctorPlanAdapter(getActivity(), R.layout.row_plan_spinner,
                    R.id.spinner_plan, plansOf(provider)));
        }
    }

    /** The carrier's plans from the directory's list: the popular carriers name the carrier only. */
    private List<BetterDoctorProviderAndPlanModel.DataModel.Plan> plansOf(BetterDoctorProviderAndPlanModel.DataModel provider) {
        // Popular carriers come from the fixed JSON and carry no plans, so their plans are looked
        // up by uid in the directory list.
        for (BetterDoctorProviderAndPlanModel.DataModel p : mProviders) {
            if (p.getUid().equals(provider.getUid()) && p.getPlans() != null) {
                return p.getPlans();
            }
        }
        // If request 32 has not answered yet, or no entry matches, the spinner gets no plans and
        // search falls back to the carrier's uid.
        return new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.doctor_search_specialty_tv) {
            showSpecialties();
        } else if (id == R.id.doctor_search_carrier_tv) {
            showProviders();
        } else if (id == R.id.doctor_search_btn) {
            search();
        }
    }

    private void search() {
        // A specialty is the only required field.
        if (mSpecialty == null) {
            DialogUtil.showAlert(getActivity(), getString(R.string.select_specialty));
            return;
        }
        StringBuilder preUrl = new StringBuilder("https://api.betterdoctor.com/2016-03-01/doctors?specialty_uid=")
                .append(mSpecialty.getUid());
        if (mProvider != null) {
            // The directory matches doctors by the plan's uid; a carrier without plans by its own.
            BetterDoctorProviderAndPlanModel.DataModel.Plan plan =
                    (BetterDoctorProviderAndPlanModel.DataModel.Plan) mPlanSp.getSelectedItem();
            // For example, a chosen plan adds its own uid, while an empty spinner adds the
            // carrier's uid, such as "&insurance_uid=aetna".
            preUrl.append("&insurance_uid=").append(plan != null ? plan.getUid() : mProvider.getUid());
        }
        if (mLocation != null) {
            String latLon = mLocation.getLatitude() + "," + mLocation.getLongitude();
            // For example, a fix at 37.77,-122.42 adds
            // "&location=37.77,-122.42,100&user_location=37.77,-122.42&sort=distance-asc".
            preUrl.append("&location=").append(latLon).append(",100&user_location=").append(latLon)
                    .append("&sort=distance-asc");
        }
        Bundle urlBundle = new Bundle();
        // preUrl ends with "&skip=" so that a skip count can go between it and postUrl; for
        // example, preUrl + "0" + postUrl asks for the first page.
        urlBundle.putString("preUrl", preUrl.append("&skip=").toString());
        // 20 matches the result screen's page step.
        urlBundle.putString("postUrl", "&limit=20&user_key=" + getString(R.string.better_doctor_user_key));
        Intent intent = new Intent(getActivity(), BetterDoctorSearchResultActivity.class);
        intent.putExtra("urlBundle", urlBundle);
        startActivity(intent);
    }

    @Override
    public void onTaskCompleted(final APIBaseClass apiBase, final int requestCode) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                // Adding the server specialties redraws the specialty list, even if the user has
                // already moved on to carriers.
                if (requestCode == 31) {
                    DoctorSpecialtiesModel model = ((DoctorSpecialtiesApi) apiBase).getResponse();
                    if (model != null && model.getData() != null) {
                        mSpecialties.addAll(model.getData());
                        showSpecialties();
                    }
                } else if (requestCode == 32) {
                    BetterDoctorProviderAndPlanModel model = ((BetterDoctorProviderAndPlanApi) apiBase).getResponse();
                    if (model != null && model.getData() != null) {
                        // Carriers are only stored here; they appear the next time showProviders
                        // builds its adapter.
                        mProviders.addAll(model.getData());
                    }
                }
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
        // Only the first fix is used, because updates stop as soon as one arrives.
        mLocationUtils.stopReceivingLocationUpdates();
        mLocationUtils.getAddressFromLocation(location.getLatitude(), location.getLongitude(), this);
    }

    @Override
    public void getAddress(final JSONObject address) {
        // The geocoder may answer after the fragment has detached, and then there is no activity
        // to post to.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // optString gives an empty string for a missing key, so a missing city or state
                // leaves just the comma and its partner.
                mLocationTv.setText(address.optString("city") + ", " + address.optString("state"));
            }
        });
    }

    /**
     * Geocoding errors are ignored: the location text keeps its old value, while search still uses
     * mLocation.
     */
    @Override
    public void errorMessage(String error) {
    }
}
