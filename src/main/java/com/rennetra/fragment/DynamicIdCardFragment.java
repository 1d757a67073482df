/*
 * Shows an identification card built from server data: up to two logo images and a list of
 * title/value rows. onAttach reads the card template id from the fragment arguments and closes the
 * activity when it is missing. onCreateView wires a RecyclerView to the inner adapter and starts
 * the request with code 32. onTaskCompleted either redirects to the PIN update for status 402 or
 * hands the response to updateView, which runs on the main thread. There it shows an error alert
 * that closes the activity, or loads the logos and feeds index-sorted rows to the adapter.
 */
package com.rennetra.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.rennetra.R;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.DynamicIdCardApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.model.DynamicIdCard;
import com.rennetra.model.IdCard;
import com.rennetra.model.Logo;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DynamicIdCardFragment extends BaseFragment {

    private static final String TAG = "DynamicIdCardFragment";

    /**
     * Template id taken from the arguments and sent with the user id in the card request.
     */
    private String mId;
    private ImageView mLogo1;
    private ImageView mLogo2;
    private RecyclerView mRecyclerView;
    private DynamicIdCardAdapter mDynamicIdCardAdapter;
    
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getString("idcard_feature_template_id");
        }

        // Covers both a missing bundle and a missing or empty key, since mId stays null in those
        // cases.
        if (TextUtils.isEmpty(mId)) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_id_card, container, false);
        mLogo1 = view.findViewById(R.id.logo1);
        mLogo2 = view.findViewById(R.id.logo2);
        mRecyclerView = view.findViewById(R.id.idcard_recycle_view);
        mDynamicIdCardAdapter = new DynamicIdCardAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mDynamicIdCardAdapter);

        // The progress dialog shown here is closed in updateView, which is reached for every
        // response except status 402.
        startDynamicCardApi();
        return view;
    }

    private void startDynamicCardApi() {
        ProgressBarUtil.showProgressDialog(getActivity());
        String userId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        DynamicIdCardApi idAPI = new DynamicIdCardApi(userId, mId);
        idAPI.executeRequest(32, this);
    }

    @Override
    public void onTaskCompleted(APIBaseClass request, int requestCode) {
        // Results with any other request code are ignored.
        if (requestCode == 32) {
            DynamicIdCardApi api = (DynamicIdCardApi) request;

            // A null response falls to updateView, which then shows the not-found alert.
            if (api.getResponse() != null && api.getResponse().getStatus_code() == 402) {
                Utility.reDirectToUpdatePin(getActivity());

            } else {
                updateView(api.getResponse());
            }
        }
    }

    private void updateView(DynamicIdCard dynamicIdCard) {
        if(getActivity() == null) {
            return;
        }
        // UI changes must run on the main thread, and the request callback may not be on it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();

                // Any non-200 status, or no response at all, ends with the alert; tapping its
                // button closes the hosting activity.
                if ( dynamicIdCard == null || dynamicIdCard.getStatus_code() != 200 ) {
                    DialogUtil.showAlert(getActivity(),
                            getString(R.string.employee_id_card_not_found),
                            new StriveDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            getActivity().finish();
                        }
                    });
                } else {
                    ArrayList<Logo> idCardLogos = dynamicIdCard.getLogos();
                    // The first logo goes to mLogo1 and the second to mLogo2; with one logo,
                    // mLogo2 keeps its layout default, and logos past the second are not shown.
                    if (idCardLogos != null && idCardLogos.size() > 0) {
                        Logo logo1 = idCardLogos.get(0);
                        updateImage(logo1, mLogo1);
                        if (idCardLogos.size() > 1) {
                            Logo logo2 = idCardLogos.get(1);
                            updateImage(logo2, mLogo2);
                        }
                    }
                    updateIdCard(dynamicIdCard.getIdCard());
                }
            }
        });
    }

    private void updateImage(Logo logo, ImageView imageView) {
        if(logo == null || imageView == null) {
            return;
        }
        // Picasso fetches the image asynchronously and sets it on the view when it is ready.
        Picasso.with(getActivity())
                .load(logo.getLogoUrl())
                .into(imageView);
    }

    private void updateIdCard(List<IdCard> idCards) {
        // Leaves the adapter empty when there are no rows.
        if(idCards == null || idCards.size() == 0) {
            return;
        }
        // Sorts the model's own list in place, so rows appear in ascending index order rather than
        // server order.
        Collections.sort(idCards, new IdCardSorter());
        mDynamicIdCardAdapter.setData(idCards);
    }

    public class DynamicIdCardAdapter extends RecyclerView.Adapter<DynamicIdCardAdapter.DynamicIdCardViewHolder> {

        /**
         * The adapter keeps its own list, so setData replaces its contents instead of holding the
         * caller's list.
         */
        private List<IdCard> mData = new ArrayList<>();

        public void setData(List<IdCard> data) {
            // Clearing first means each call replaces the rows; a null or empty list leaves the
            // card blank.
            mData.clear();
            if (data != null && data.size() > 0 ) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public DynamicIdCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_id_card_item, parent, false);
            return new DynamicIdCardViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder( DynamicIdCardViewHolder holder, int position) {
            // Reads the row through the holder's current adapter position instead of the position
            // parameter.
            IdCard idCard = mData.get(holder.getAdapterPosition());
            holder.title.setText(idCard.getTitle());
            holder.value.setText(idCard.getValue());

            // Runs after setText because Linkify scans the current text, turning email addresses
            // and phone numbers in the value into tappable links.
            Linkify.addLinks(holder.value, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public class DynamicIdCardViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public TextView value;

            public DynamicIdCardViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                value =itemView.findViewById(R.id.value);
            }
        }
    }

    /**
     * Orders cards by their numeric index.
     */
    public class IdCardSorter implements Comparator<IdCard> {
        /**
         * Used for sorting in ascending order of
         * index
         */
        public int compare(IdCard a, IdCard b) {
            // A negative, zero or positive difference tells the sort which card comes first:
            // indexes 3 and 1 give 2, so the card with index 1 is placed before the one with index
            // 3.
            return a.getIndex() - b.getIndex();
        }
    }
}
