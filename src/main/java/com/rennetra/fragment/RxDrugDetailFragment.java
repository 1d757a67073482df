/*
 * Shows a price comparison for one drug: three pharmacy offers, each with a price, a savings note
 * and an offer-type label. onCreate URL-encodes the "drug_name" argument, signs it with
 * HMAC-SHA256 and sends a ComparisonPriceApi request with code 5 while a progress dialog shows.
 * onTaskCompleted passes the response to handleComparisonPriceResponse, which dismisses the dialog
 * on the main thread and fills the view through initLayout. onErrorOccur instead shows an alert
 * whose OK button closes the host activity. Because the request starts in onCreate, onCreateView
 * must have set rootView before the response is handled.
 */
package com.rennetra.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevio.android.util.Constants;
import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.ComparisonPriceApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.ComparisonPriceApiModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;

import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RxDrugDetailFragment extends BaseFragment implements OnTaskCompleteCallBack, View.OnClickListener {

    private View rootView;
    private TextView mDrugNameTv, mDrugQuantityFormDosageTv, mPharmacyNameTv, mPharmacyNameTv1, mPharmacyNameTv2, mDrugPriceTv, mDrugPriceTv1, mDrugPriceTv2, mSavingsTv, mSavingsTv1,
            mSavingsTv2, mTypeTv, mTypeTv1, mTypeTv2, mDrugDosageTv, mDrugQuantityAndFormTv, mGenericNameTv;
    /**
     * The raw, unencoded drug name from the arguments, used in the toolbar title.
     */
    private String mDrugName;
    private String mNewDrugName;
    Context context;
    /**
     * Set in initLayout. onClick reads offer URLs from it, and it is set before any click can
     * arrive because the click listeners are registered in that same method.
     */
    ComparisonPriceApiModel mComparePriceApiModel;
    /**
     * The toolbar title: the drug name followed by either "(Generic Name)" or the capitalized
     * generic names.
     */
    private String drug;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() must be non-null. Without "drug_name", both names stay null and the
        // request below is still sent.
        if (bundle.containsKey("drug_name")) {
            mDrugName = bundle.getString("drug_name");
            // The name is URL-encoded: "Lipitor 10" becomes "Lipitor%2010", and "&" or "#"
            // cannot split the query. The same encoded name goes into both the request and the
            // hash, so the two always match.
            mNewDrugName = Uri.encode(mDrugName);
        }
        startComparePriceApi();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        // Kept so that initLayout can find the result views once the response arrives.
        rootView = inflater.inflate(R.layout.fragment_rx_drug_details, container, false);
        return rootView;
    }

    /**
     * Stores the model, binds the three offer rows and, on success, fills them. The pharmacy,
     * price, savings and type lists must each hold at least three entries, because indices 0 to 2
     * are read without checks. A failed response leaves the rows as inflated.
     */
    private void initLayout(View view, ComparisonPriceApiModel comparePriceApiModel) {
        this.mComparePriceApiModel = comparePriceApiModel;
        mDrugQuantityFormDosageTv = (TextView) view.findViewById(R.id.rx_drugdetail_drugquantity_form_dosage_tv);
        mPharmacyNameTv = (TextView) view.findViewById(R.id.rx_drugdetail_pharmacyname1_tv);
        mDrugPriceTv = (TextView) view.findViewById(R.id.rx_drugdetail_price1_tv);
        mSavingsTv = (TextView) view.findViewById(R.id.rx_drugdetail_savings1_tv);
        mTypeTv = (TextView) view.findViewById(R.id.rx_drugdetail_type1_tv);
        mTypeTv.setOnClickListener(this);
        mPharmacyNameTv1 = (TextView) view.findViewById(R.id.rx_drugdetail_pharmacyname2_tv);
        mDrugPriceTv1 = (TextView) view.findViewById(R.id.rx_drugdetail_price2_tv);
        mSavingsTv1 = (TextView) view.findViewById(R.id.rx_drugdetail_savings2_tv);
        mTypeTv1 = (TextView) view.findViewById(R.id.rx_drugdetail_type2_tv);
        mTypeTv1.setOnClickListener(this);
        mPharmacyNameTv2 = (TextView) view.findViewById(R.id.rx_drugdetail_pharmacyname3_tv);
        mDrugPriceTv2 = (TextView) view.findViewById(R.id.rx_drugdetail_price3_tv);
        mSavingsTv2 = (TextView) view.findViewById(R.id.rx_drugdetail_savings3_tv);
        mTypeTv2 = (TextView) view.findViewById(R.id.rx_drugdetail_type3_tv);
        mTypeTv2.setOnClickListener(this);
        if (mComparePriceApiModel.isSuccess()) {
            String typeName = null;
            List<String> pgenericName = mComparePriceApiModel.getData().getGeneric();
            List<String> pbrandName = mComparePriceApiModel.getData().getBrand();
            // Any generic name equal to any brand name sets "(Generic Name)". The break leaves
            // only the inner loop, so later outer passes just repeat the test.
            for (int i = 0; i < pgenericName.size(); i++) {
                for (int j = 0; j < pbrandName.size(); j++) {
                    if (pgenericName.get(i).equals(pbrandName.get(j))) {
                        typeName = "(Generic Name)";
                        break;
                    }
                }
            }
            // no generic name matches a brand name: list the capitalized generic names instead
            if (null == typeName) {
                List<String> genericName = mComparePriceApiModel.getData().getGeneric();
                String result = "";
                for (int i = 0; i < genericName.size(); i++) {
                    String oldString = genericName.get(i);
                    String[] splitString = oldString.split(" ");
                    if (i != 0) result = result + ", ";

                    // Upper-cases the first character of each space-separated word: codes above 96
                    // lose 32, so 'a' (97) becomes 'A' (65). For ["atorvastatin calcium", "x"],
                    // the result is "(Atorvastatin Calcium, X)".
                    for (int j = 0; j < splitString.length; j++) {
                        char c = splitString[j].charAt(0);
                        if (c > 96) {
                            c = (char) (c - 32);
                        }
                        String newString = splitString[j].substring(1);
                        result = result + c + newString;
                        if ((splitString.length - 1) != j) {
                            result = result + " ";
                        }
                    }
                    if (i == genericName.size() - 1) result = "(" + result + ")";
                }
                typeName = result;
            }
            // For example "Lipitor (Generic Name)". With an empty generic list, typeName is "" and
            // only a trailing space follows the name.
            drug = mDrugName + " " + typeName;

            ((TextView) getActivity().findViewById(R.id.topToolBar).findViewById(R.id.toolbar_titleTv)).setText(drug);
            // Two spaces separate quantity and form, and a bar separates the dosage, for example
            // "30  Tablet  |  10mg".
            String drugQuantityFormDosage = mComparePriceApiModel.getData().getQuantity().toString() + "  " + mComparePriceApiModel.getData().getForm().toString() + "  |  " + mComparePriceApiModel.getData().getDosage().toString();
            mDrugQuantityFormDosageTv.setText(drugQuantityFormDosage);

            List<String> pharmacyName = mComparePriceApiModel.getData().getPrice_detail().getPharmacy();
            System.out.println(pharmacyName);
            mPharmacyNameTv.setText(pharmacyName.get(0));
            mPharmacyNameTv1.setText(pharmacyName.get(1));
            mPharmacyNameTv2.setText(pharmacyName.get(2));

            List<String> price = mComparePriceApiModel.getData().getPrice_detail().getPrice();
            System.out.println(price);
            // Each price string is parsed as a float and shown with two decimals, so "12.5"
            // becomes "$ 12.50". A non-numeric string throws NumberFormatException.
            mDrugPriceTv.setText("$ " + String.format("%.2f", Float.parseFloat(price.get(0))));
            mDrugPriceTv1.setText("$ " + String.format("%.2f", Float.parseFloat(price.get(1))));
            mDrugPriceTv2.setText("$ " + String.format("%.2f", Float.parseFloat(price.get(2))));
            List<String> savings = mComparePriceApiModel.getData().getPrice_detail().getSavings();
            // The span covers indices 8 to 10 of "savings" plus the value, that is, the value's
            // second to fourth characters, enlarged 1.2 times and coloured. For " 45%", the text
            // is "savings 45%" and "45%" is highlighted. A value shorter than four characters
            // pushes end index 11 past the text length, and setSpan throws. An empty or null value
            // clears the row.
            if (!TextUtils.isEmpty(savings.get(0))) {
                String saving = "savings" + savings.get(0);
                SpannableString s = new SpannableString(saving);
                s.setSpan(new RelativeSizeSpan(1.2f), 8, 11, 0);
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rx_drug)), 8, 11, 0);// set color
                mSavingsTv.setText(s);
            } else {
                mSavingsTv.setText("");
            }
            if (!TextUtils.isEmpty(savings.get(1))) {
                String saving1 = "savings" + savings.get(1);
                SpannableString s = new SpannableString(saving1);
                s.setSpan(new RelativeSizeSpan(1.2f), 8, 11, 0);
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rx_drug)), 8, 11, 0);// set color
                mSavingsTv1.setText(s);
            } else {
                mSavingsTv1.setText("");
            }
            if (!TextUtils.isEmpty(savings.get(2))) {
                String saving2 = "savings" + savings.get(2);
                SpannableString s = new SpannableString(saving2);
                s.setSpan(new RelativeSizeSpan(1.2f), 8, 11, 0);
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rx_drug)), 8, 11, 0);// set color
                mSavingsTv2.setText(s);
            } else {
                mSavingsTv2.setText("");
            }
            List<String> type = mComparePriceApiModel.getData().getPrice_detail().getType();
            System.out.println(type);
            // The type "coupon" gets the orange background and "membership" the blue one, ignoring
            // case. Any other type hides the label with INVISIBLE, which keeps its space in the
            // layout and stops it receiving clicks.
            if (type.get(0).equalsIgnoreCase("coupon")) {
                mTypeTv.setVisibility(View.VISIBLE);
                mTypeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.coupon_orange_bg));
            } else if (type.get(0).equalsIgnoreCase("membership")) {
                mTypeTv.setVisibility(View.VISIBLE);
                mTypeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.coupon_blue_bg));
            } else {
                mTypeTv.setVisibility(View.INVISIBLE);
            }
            if (type.get(1).equalsIgnoreCase("coupon")) {
                mTypeTv1.setVisibility(View.VISIBLE);
                mTypeTv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.coupon_orange_bg));
            } else if (type.get(1).equalsIgnoreCase("membership")) {
                mTypeTv1.setVisibility(View.VISIBLE);
                mTypeTv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.coupon_blue_bg));
            } else {
                mTypeTv1.setVisibility(View.INVISIBLE);
            }
            if (type.get(2).equalsIgnoreCase("coupon")) {
                mTypeTv2.setVisibility(View.VISIBLE);
                mTypeTv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.coupon_orange_bg));
            } else if (type.get(2).equalsIgnoreCase("membership")) {
                mTypeTv2.setVisibility(View.VISIBLE);
                mTypeTv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.coupon_blue_bg));
            } else {
                mTypeTv2.setVisibility(View.INVISIBLE);
            }
            // The label shows the raw type string, in whatever case it arrived.
            mTypeTv.setText(type.get(0));
            mTypeTv1.setText(type.get(1));
            mTypeTv2.setText(type.get(2));
        }

    }

    /**
     * Signs "name=<encoded name>&api_key=<key>" with HMAC-SHA256 and returns the digest as Base64.
     * The 32-byte digest gives 44 characters ending in '=', and the DEFAULT flag also adds a line
     * terminator. Both '+' and '/' then become '_', so "a+b/c" turns into "a_b_c". If any step
     * throws, the empty string is returned and the request is still sent with it.
     */
    private String generateComparePriceHash() {
        String key = "YOUR_HMAC_SECRET";
        String value = "name=" + mNewDrugName + "&api_key=" + "YOUR_COMPARE_PRICE_API_KEY";
        System.out.println(value);

        String signature = "";
        Mac sha256_HMAC = null;
        try {
            sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            signature = Base64.encodeToString(sha256_HMAC.doFinal(value.getBytes()), Base64.DEFAULT);
            signature = signature.replace("+", "_");
            signature = signature.replace("/", "_");
            Log.e("beadict", signature);
        } catch (Exception e) {
            System.out.println("Error");
        }
        return signature;
    }

    /**
     * Request code 5 is what onTaskCompleted checks for. The progress dialog shown here is closed
     * either by handleComparisonPriceResponse or by one of the error dialogs.
     */
    private void startComparePriceApi() {
        String drugName = mNewDrugName;
        String hash = generateComparePriceHash();
        ComparisonPriceApi comparePriceApi = new ComparisonPriceApi(drugName, "YOUR_COMPARE_PRICE_API_KEY", hash);
        ProgressBarUtil.showProgressDialog(getActivity());
        comparePriceApi.executeRequest(5, this);
    }

    @Override
    public void onTaskCompleted(APIBaseClass apiBase, int requestCode) {
        // Returns early when the fragment has been detached, since every path below needs the
        // activity. Other request codes are ignored.
        if (getActivity() == null) return;
        if (requestCode == 5) {
            handleComparisonPriceResponse(((ComparisonPriceApi) apiBase).getResponse());
        }
    }


    private void handleComparisonPriceResponse(final ComparisonPriceApiModel comparePriceApiModel) {
        // The work is posted to the main thread because it touches views. A null model only closes
        // the progress dialog.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                if (comparePriceApiModel != null) {
                    initLayout(rootView, comparePriceApiModel);
                }
            }
        });
    }

    /**
     * Each error dialog runs on the main thread, closes the progress dialog and shows a string
     * resource. Its OK button runs positiveBtnListener.
     */
    private void showUnknownErrorDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                DialogUtil.showAlert(getActivity(), getResources().getString(R.string.unknown_error),positiveBtnListener );
            }
        });

    }

    private void showServerErrorDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                DialogUtil.showAlert(getActivity(), getResources().getString(R.string.server_error), positiveBtnListener);
            }
        });

    }
    private void showNetworkErrorDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                DialogUtil.showAlert(getActivity(), getResources().getString(R.string.network_problem), positiveBtnListener);
            }
        });
    }
    /**
     * Shared by the three error dialogs: OK finishes the whole host activity, not just this
     * fragment.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick()
        {
            getActivity().finish();
        }
    };

    @Override
    public void onErrorOccur(APIBaseClass apiBase, int errorType) {
        if (getActivity() == null) return;
        // IO errors are shown as a network problem, socket timeouts as a server error, and every
        // other type as unknown.
        if (errorType == Constants.CONNECTION_IO_EXCEPTION) {
            showNetworkErrorDialog();
        }else if(errorType == Constants.CONNECTION_SOCKETTIMEOUT_EXCEPTION){
            showServerErrorDialog();
        }
        else{
            showUnknownErrorDialog();
        }
    }

    @Override
    public void onClick(View view) {
        // Each visible label maps to the URL at the same index: first row 0, second 1, third 2. An
        // empty or null URL does nothing; otherwise an ACTION_VIEW intent opens it.
        List<String> urls = mComparePriceApiModel.getData().getPrice_detail().getUrl();
        if( view.getId() == R.id.rx_drugdetail_type1_tv ){
            String url1 = urls.get(0);
           if (!TextUtils.isEmpty(url1)) {
               Uri uri = Uri.parse(url1);
               startActivity(new Intent(Intent.ACTION_VIEW, uri));
           }
        }else if( view.getId() == R.id.rx_drugdetail_type2_tv ){
            String url2 = urls.get(1);
            if (!TextUtils.isEmpty(url2)) {
                Uri uri = Uri.parse(url2);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }

        } else if( view.getId() == R.id.rx_drugdetail_type3_tv ){
            String url3 = urls.get(2);
            if (!TextUtils.isEmpty(url3)) {
                Uri uri = Uri.parse(url3);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }

        }
    }


}
