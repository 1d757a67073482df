/*
 * Shows the name and distance passed in the arguments at once, then asks DoctorDetailApi for the
 * full record under request code 12. The callbacks wrap all their view work in runOnUiThread. On
 * success, the callback replaces the name with the profile's name and title and fills the
 * specialties and practices. On error, it dismisses the progress dialog and shows an alert.
 */
package com.rennetra.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.DoctorDetailApi;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.DoctorDataModel;
import com.rennetra.model.DoctorDetailModel;
import com.rennetra.model.PracticeModel;
import com.rennetra.model.ProfileModel;
import com.rennetra.model.SpecialitiesModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.allevio.android.util.Constants;

/**
 * One doctor's detail. BetterDoctorDetailsActivity adds it with the framework fragment manager and
 * passes "uid", "doctorName" and "distance" (miles, two decimals) from the search results.
 */
public class BetterDoctorDetailFragment extends Fragment implements OnTaskCompleteCallBack {
    /**
     * Kept so the callbacks can find the text views after onCreateView returns.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_better_doctor_detail, container, false);
        // The arguments must be set, because all three keys are read from them without a null
        // check.
        Bundle args = getArguments();
        ((TextView) mView.findViewById(R.id.doctor_detail_name_tv)).setText(args.getString("doctorName"));
        ((TextView) mView.findViewById(R.id.doctor_detail_distance_tv)).setText(args.getString("distance") + " mi");
        // The progress dialog the search result row opened stays up until the answer comes.
        new DoctorDetailApi(args.getString("uid"), getString(R.string.better_doctor_user_key)).executeRequest(12, this);
        return mView;
    }

    @Override
    public void onTaskCompleted(APIBaseClass apiBase, int requestCode) {
        final DoctorDetailModel model = ((DoctorDetailApi) apiBase).getResponse();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                // With no model or no data, the name and distance from the arguments stay on
                // screen.
                if (model != null && model.getData() != null) {
                    show(model.getData());
                }
            }
        });
    }

    /**
     * Formats the profile as "First Last, Title", joins specialties with ", " and puts each
     * practice on its own line; for example, Dentist and Orthodontist become "Dentist,
     * Orthodontist".
     */
    private void show(DoctorDataModel doctor) {
        ProfileModel profile = doctor.getProfile();
        // Without a profile, the name taken from the arguments is left as it is.
        if (profile != null) {
            ((TextView) mView.findViewById(R.id.doctor_detail_name_tv)).setText(profile.getFirst_name() + " "
                    + profile.getLast_name() + ", " + profile.getTitle());
        }
        StringBuilder specialties = new StringBuilder();
        for (SpecialitiesModel specialty : doctor.getSpecialties()) {
            // A separator is written only once the builder holds text, so the first specialty gets
            // no leading comma.
            specialties.append(specialties.length() > 0 ? ", " : "").append(specialty.getName());
        }
        ((TextView) mView.findViewById(R.id.doctor_detail_specialties_tv)).setText(specialties);
        StringBuilder practices = new StringBuilder();
        for (PracticeModel practice : doctor.getPractices()) {
            practices.append(practices.length() > 0 ? "\n" : "").append(practice.getName());
        }
        ((TextView) mView.findViewById(R.id.doctor_detail_practices_tv)).setText(practices);
    }

    @Override
    public void onErrorOccur(APIBaseClass apiBase, final int errorCode) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                // Only CONNECTION_IO_EXCEPTION maps to the network message; every other code shows
                // the generic unexpected-error alert.
                DialogUtil.showAlert(getActivity(), getString(errorCode == Constants.CONNECTION_IO_EXCEPTION ? R.string.network_problem : R.string.unexpected_error_alert));
            }
        });
    }
}
