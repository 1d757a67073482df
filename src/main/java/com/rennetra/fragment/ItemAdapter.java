/*
 * Binds a list of action labels to rows in a bottom sheet and turns a tap on a row into a call,
 * SMS or email through the host BaseActivity. The two constructors choose where contact details
 * come from: a help-contact model, or a concierge model together with a flag that makes the click
 * handler read it. Labels are matched by exact text, so only "Call", "Text" and "Email" start an
 * action. After any tap the bottom sheet collapses.
 */
package com.rennetra.fragment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.model.CallAConciergeDataApiResponseModel;
import com.rennetra.model.CallForHelpDataApiReponseModel;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    private List<String> mItems;
    private ItemListener mListener;
    private BottomSheetBehavior mBottomSheetBehavior;
    private CallForHelpDataApiReponseModel mCallForHelpDataApiReponseModel;
    private CallAConciergeDataApiResponseModel mCallAConciergeDataApiResponseModel;
    private Activity mActivity;
    /**
     * Chooses which model onClick reads. It keeps its false default in the help-contact
     * constructor, and each instance sets only one of the two model fields.
     */
    private Boolean IsFromCallaConcierge = false;

    /**
     * Help-contact variant: the concierge model stays null, and onClick reads from
     * callForHelpDataApiReponseModel.
     */
    ItemAdapter(List<String> mItems, BottomSheetBehavior bottomSheetBehaviour, CallForHelpDataApiReponseModel callForHelpDataApiReponseModel, Activity mActivity) {
        this.mItems = mItems;
        this.mBottomSheetBehavior = bottomSheetBehaviour;
        this.mCallForHelpDataApiReponseModel = callForHelpDataApiReponseModel;
        this.mActivity = mActivity;

    }

    /**
     * Concierge variant: onClick reads the concierge model only when the last argument is true.
     * The help model field stays null here.
     */
    ItemAdapter(List<String> mItems, BottomSheetBehavior bottomSheetBehaviourForConcierge, CallAConciergeDataApiResponseModel callAConciergeDataApiResponseModel, Activity mActivity, Boolean IsFromCallaConcierge) {
        this.mItems = mItems;
        this.mBottomSheetBehavior = bottomSheetBehaviourForConcierge;
        this.mCallAConciergeDataApiResponseModel = callAConciergeDataApiResponseModel;
        this.mActivity = mActivity;
        this.IsFromCallaConcierge = IsFromCallaConcierge;
    }

    @NonNull
    @Override
    public ItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Each row inflates bottom_sheet_item, which must contain a TextView with id textView for
        // the holder to find.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bottom_sheet_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemAdapter.ViewHolder viewHolder, int i) {
        // The holder keeps the label as well as displaying it, so onClick can match the tapped
        // row's text.
        viewHolder.setData(mItems.get(i));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    interface ItemListener {
        void onItemClick(String item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        String item;

        /**
         * The listener is set on the whole row, so a tap anywhere on the item counts, not only on
         * the text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textView = (TextView) itemView.findViewById(R.id.textView);
        }

        /**
         * The displayed text also serves as the action key that onClick switches on.
         */
        void setData(String item) {
            this.item = item;
            textView.setText(item);
        }

        @Override
        public void onClick(View v) {
            // The flag picks which model supplies the contact value, and the label picks whether
            // to call, text or email.
            if (IsFromCallaConcierge == false) {
                switch (item) {
                    case "Call":

                        // A phone number equal to the empty string skips the call. The SMS and
                        // email values are passed on without that check.
                        String phone = mCallForHelpDataApiReponseModel.getPhone();
                        if (!"".equals(phone)) {
                            ((BaseActivity) mActivity).makeCall(phone);
                        }
                        break;
                    case "Text":
                        String sms = mCallForHelpDataApiReponseModel.getSms();
                        ((BaseActivity) mActivity).sendSMS(sms);
                        break;
                    case "Email":
                        String email = mCallForHelpDataApiReponseModel.getEmail();
                        ((BaseActivity) mActivity).sendEmail(email);
                }
            } else {
                switch (item) {
                    case "Call":
                        String phone = mCallAConciergeDataApiResponseModel.getPhone();
                        if (!"".equals(phone)) {
                            ((BaseActivity) mActivity).makeCall(phone);
                        }
                        break;
                    case "Text":
                        String sms = mCallAConciergeDataApiResponseModel.getSms();
                        ((BaseActivity) mActivity).sendSMS(sms);
                        break;
                    case "Email":
                        String email = mCallAConciergeDataApiResponseModel.getEmail();
                        ((BaseActivity) mActivity).sendEmail(email);
                }
            }

            // This runs after every tap, including an unmatched label, so the sheet collapses
            // whatever action was taken.
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
