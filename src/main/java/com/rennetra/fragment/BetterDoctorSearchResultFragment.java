/*
 * Shows a paged list of doctor search results and opens a details screen for the doctor tapped.
 * onCreateView reads a URL prefix and suffix from the arguments, binds the adapter to mDoctors and
 * fires the first request. Each response comes back through onTaskCompleted and is appended,
 * sorted and redrawn on the UI thread. Scrolling to the bottom raises mSkipCount by one page and
 * requests again, and a failed request lowers it back so the same page is asked for next. Empty
 * results and errors show an alert that finishes the host activity.
 */
package com.rennetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.BetterDoctorDetailsActivity;
import com.rennetra.activity.BetterDoctorSearchResultActivity;
import com.rennetra.adapter.DoctorSearchAdapter;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.DoctorSearchApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.DoctorSearchModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.NetworkUtil;
import com.rennetra.util.ProgressBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment to Display the Search Results to users
 *
 */
public class BetterDoctorSearchResultFragment extends BaseFragment implements OnTaskCompleteCallBack, AdapterView.OnItemClickListener,
        View.OnClickListener, AbsListView.OnScrollListener {

    private static String TAG = BetterDoctorSearchResultActivity.class.getSimpleName();
    DoctorSearchAdapter mDoctorSearchAdapter;
    DoctorSearchModel mDoctorSearchModel;
    /**
     * List handed to the adapter in initView; every loaded page is appended here, and positions in
     * onItemClick index into it.
     */
    List<DoctorSearchModel.DoctorSearchDataModel> mDoctors = new ArrayList<>();
    private ListView mDoctorList;
    private String mPreUrl;
    private String mPostUrl;
    private Button mLoadMoreBtn;
    /**
     * Used by the offline alert in onItemClick; pressing the positive button finishes the host
     * activity.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {

        @Override
        public void onClick() {
            getActivity().finish();
        }
    };
    /**
     * Page size in items; mSkipCount moves up and down in steps of this value.
     */
    private final int SKIP_INCREMENT=20;
    /**
     * Number of results to skip, placed in the URL between mPreUrl and mPostUrl; for example it
     * reads 40 while the third page is loading.
     */
    private int mSkipCount=0;
    /**
     * First-visible index that triggered the last load; onScroll fires again only after the list
     * scrolls past it.
     */
    private  int mPreviusVisibleItem=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        ProgressBarUtil.showProgressDialog(getActivity());
        View view = inflater.inflate(R.layout.fragment_doctor_search_result, container, false);
        // The arguments must carry a bundle under urlBundle holding preUrl and postUrl, because
        // the request URL is built as preUrl, then the skip count, then postUrl.
        Bundle urlBundle = getArguments().getBundle("urlBundle");
        mPreUrl = urlBundle.getString("preUrl");
        mPostUrl = urlBundle.getString("postUrl");
        Log.i(TAG, mPreUrl);
        Log.i(TAG, mPostUrl);
        initView(view);
        // initView must run first so the adapter exists before any response reaches
        // handleDoctorSearchResponse.
        startDoctorSearchApi();
        return view;
    }


    /**
     * To Start BetterDoctorSearchApi
     */
    private void startDoctorSearchApi() {

        // With mSkipCount at 20 the URL is mPreUrl, then 20, then mPostUrl.
        String url = mPreUrl + mSkipCount + mPostUrl;
        Log.e(TAG, "startDoctorSearchApi: URL - " + url);
        ProgressBarUtil.showProgressDialog(getActivity());
        // onTaskCompleted switches on request code 11 to route this response; this fragment
        // receives both the success and the error callbacks.
        new DoctorSearchApi(url).executeRequest(11, this);

    }

    //function to Initialise the DoctorSearch views.
    private void initView(View view) {

        mDoctorList = (ListView) view.findViewById(R.id.betterdoctor_lv);
        mDoctorList.setOnItemClickListener(this);
        mDoctorSearchAdapter = new DoctorSearchAdapter(getActivity(), R.layout.row_doctor_search, mDoctors);
        mDoctorList.setAdapter(mDoctorSearchAdapter);
        mDoctorList.setOnScrollListener(this);
    }

    /**
     * Call Back function Executes after Api response returns
     *
     * @param apibc       Base Api Object
     * @param RequestCode 11->DoctorSearhApiCall
     */
    @Override
    public void onTaskCompleted(APIBaseClass apibc, int RequestCode) {
        // A response that arrives after the fragment is detached is ignored, since the handlers
        // below need the activity.
        if (getActivity() == null) return;

        switch (RequestCode) {
            case 11:
                handleDoctorSearchResponse(((DoctorSearchApi) apibc).getResponse());
        }
    }

    /**
     * Function to handle the doctorDetailsModel returned from Api and add to list
     *
     * @param doctorSeachModel
     */
    private void handleDoctorSearchResponse(final DoctorSearchModel doctorSeachModel) {
        // Adapter updates and dialogs must run on the main thread, so the handling is posted
        // through runOnUiThread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();

                if (doctorSeachModel.getData().size() > 0) {

                    mDoctorSearchModel = doctorSeachModel;
                    mDoctors.addAll(doctorSeachModel.getData());
                    // Sorting after the append reorders the whole list by the model's own
                    // compareTo, so newly loaded doctors can land between older ones and row
                    // positions can change.
                    Collections.sort(mDoctors);
                    mDoctorSearchAdapter.notifyDataSetChanged();
                }
                else {
                        if(mDoctors.size()==0) {
                            showAlert(getString(R.string.no_doctor_found), true);
                        }
                        else
                            showAlert(getString(R.string.no_doctor_found), true);
                }
            }
        });
    }

    /**
     * @param message
     * @param isFinish
     */
    private void showAlert(String message, final boolean isFinish) {
        // The listener finishes the host activity only when isFinish is true; otherwise the button
        // takes no action.
        DialogUtil.showAlert(getActivity(),
                message, new StriveDialog.OnPositiveButtonClickListener() {

                    @Override
                    public void onClick() {
                        if (isFinish) {
                            getActivity().finish();
                        }

                    }
                });
    }

    /**
     * calls when Error on Task Occured
     *
     * @param apibc       Base Api Object
     * @param errorCode   connection error code
     */
    @Override
    public void onErrorOccur(APIBaseClass apibc, int errorCode) {
        if (getActivity() == null) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                showAlert(getString(R.string.unexpected_error_alert), true);

               // onScroll raises mSkipCount before requesting, so a failed page is undone here: a
               // failure at 40 returns it to 20. The check keeps the first page at zero rather
               // than going negative.
               if(mSkipCount>0)
                    mSkipCount=mSkipCount-SKIP_INCREMENT;

            }
        });

    }

    /**
     * on Item Click Method of doctor Search
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Offline taps show an alert that finishes the activity through positiveBtnListener
        // instead of opening details.
        if (NetworkUtil.isOnline(getActivity())) {
            ProgressBarUtil.showProgressDialog(getActivity());
            String uid = mDoctors.get(position).getUid();
            // Distance comes from the first practice, so the doctor must have at least one. It is
            // sent as text with two decimals, so 3.14159 becomes "3.14", written with the default
            // locale's decimal mark.
            double distance = mDoctors.get(position).getPractices().get(0).getDistance();
            String doctorName = mDoctors.get(position).getProfile().getFirst_name() + " " + mDoctors.get(position).getProfile().getLast_name();
            String distanceUpto2decimal = String.format("%.2f", distance);
            com.allevio.android.util.Log.e("DDDDDDDDDDDDDDDDD", "distance is--------------------- " + distanceUpto2decimal);
            // Extras keyed uid, distance and doctorName carry the chosen doctor to
            // BetterDoctorDetailsActivity.
            Intent intent = new Intent(getActivity(), BetterDoctorDetailsActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("distance", distanceUpto2decimal);
            intent.putExtra("doctorName", doctorName);
            startActivity(intent);

        } else {
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.network_problem),
                    positiveBtnListener);
        }
    }



    @Override
    public void onClick(View v) {

        v.getId();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Loads the next page when the last row is visible and the first visible row has moved
        // down since the last load. With 20 rows, first row 14 and 6 visible, 14 + 6 = 20 triggers
        // it. On first layout all values are 0 and 0 < 0 fails, so nothing fires before data
        // arrives.
        if(mPreviusVisibleItem<firstVisibleItem && (totalItemCount==(firstVisibleItem+visibleItemCount))) {
            mSkipCount = mSkipCount + SKIP_INCREMENT;
            startDoctorSearchApi();
            // Recording the position stops repeated scroll callbacks at the same spot from
            // requesting the same page again.
            mPreviusVisibleItem=firstVisibleItem;
        }
    }
}
