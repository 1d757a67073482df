/*
 * Shows a splash-style page with a text and up to two logos, all read from shared preferences,
 * then opens LandingActivity after four seconds. onCreate reads the sign-in extras, binds the
 * three views, fills them through setPoweredByContent and posts a delayed task that chooses the
 * navigation path. setPoweredByContent picks one of seven cases by whether the text and each logo
 * URL are null or empty. Each logo is downloaded by GetImagesFromURL, which fetches the URL on a
 * background thread and sets the bitmap on the UI thread.
 */
package com.rennetra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.util.Log;
import com.rennetra.util.SharedPreferencesUtil;

import java.io.InputStream;
import java.net.URL;

public class PoweredByActivity extends BaseActivity {

    private TextView mPoweredByText;
    private ImageView mBrokerLogo;
    private ImageView mEmployerLogo;
    private View mView;
    private String poweredByText;
    private String brokerLogo;
    private String employerLogo;
    /**
     * Read from the extras only alongside the sign-in flag, and forwarded to LandingActivity on
     * the sign-in path.
     */
    private String userId;
    /**
     * Stays false unless the extras carry "is_from_sign_in"; it decides which branch the delayed
     * task runs.
     */
    private boolean IsFromSignIn;
    private boolean poweredByStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powered_by);

        Bundle b = getIntent().getExtras();
        // The flag and the user id are read only when the sign-in key is present; otherwise userId
        // stays null and the non-sign-in path is taken.
        if (b.containsKey("is_from_sign_in")) {
            IsFromSignIn = b.getBoolean("is_from_sign_in");
            userId=b.getString("USER_ID");
        }
        mPoweredByText = (TextView) findViewById(R.id.powered_by_text);
        mBrokerLogo = (ImageView) findViewById(R.id.broker_logo);
        mEmployerLogo = (ImageView) findViewById(R.id.employer_logo);

        setPoweredByContent();

        // The Handler is created on the main thread, so run() executes on the UI thread once 4000
        // ms have passed.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The sign-in path forwards the user id with refresh and sign-in flags, clears
                // activities above LandingActivity and finishes this one so it leaves the back
                // stack.
                if (IsFromSignIn) {
                    Bundle landingExtras = new Bundle();
                    landingExtras.putString("USER_ID", userId);
                    landingExtras.putBoolean("refresh", true);
                    landingExtras.putBoolean("is_from_sign_in", true);
                    Intent landingActivityIntent =
                            new Intent(PoweredByActivity.this, LandingActivity.class);
                    landingActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    landingActivityIntent.putExtras(landingExtras);
                    startActivity(landingActivityIntent);
                    PoweredByActivity.this.finish();


                } else { Intent intent = new Intent(PoweredByActivity.this, LandingActivity.class);
                    // Here only the refresh flag is sent and this activity is not finished, so it
                    // stays on the back stack under LandingActivity.
                    intent.putExtra("refresh", true);
                    startActivity(intent);
                }
            }
        }, 4000L);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void setPoweredByContent() {

        poweredByStatus = SharedPreferencesUtil.getInstance().getBooleanValue("page_status", false);
        brokerLogo = SharedPreferencesUtil.getInstance().getStringValue("broker_logo", null);
        employerLogo = SharedPreferencesUtil.getInstance().getStringValue("employer_logo", null);
        poweredByText = SharedPreferencesUtil.getInstance().getStringValue("page_text", null);

        // Case 1: text plus both logo URLs, so all three views are filled.
        if ((poweredByText != null && !poweredByText.isEmpty()) &&
                (employerLogo != null && !employerLogo.isEmpty() && brokerLogo != null && !brokerLogo.isEmpty())) {

            mPoweredByText.setText(poweredByText);
            new GetImagesFromURL((ImageView) findViewById(R.id.employer_logo)).execute(employerLogo);
            new GetImagesFromURL((ImageView) findViewById(R.id.broker_logo)).execute(brokerLogo);

        } else if (((poweredByText != null && poweredByText.isEmpty()) || poweredByText == null) &&
                (employerLogo != null && !employerLogo.isEmpty()) &&
                (brokerLogo != null && !brokerLogo.isEmpty())) {

            // Case 2: no text but both logos, so the text view keeps its layout default.
            new GetImagesFromURL((ImageView) findViewById(R.id.employer_logo)).execute(employerLogo);
            new GetImagesFromURL((ImageView) findViewById(R.id.broker_logo)).execute(brokerLogo);

        } else if (((poweredByText != null && poweredByText.isEmpty()) || poweredByText == null) &&
                ((employerLogo == null || employerLogo.isEmpty()) && (brokerLogo != null && !brokerLogo.isEmpty()))) {

            // Case 3: only the broker logo, so the employer view is removed from layout with GONE.
            mEmployerLogo.setVisibility(View.GONE);
            new GetImagesFromURL((ImageView) findViewById(R.id.broker_logo)).execute(brokerLogo);

        } else if ((poweredByText != null && !poweredByText.isEmpty()) &&
                (employerLogo == null || employerLogo.isEmpty()) &&
                (brokerLogo != null && !brokerLogo.isEmpty())) {

            // Case 4: text and broker logo without an employer logo.
            mEmployerLogo.setVisibility(View.GONE);
            mPoweredByText.setText(poweredByText);
            new GetImagesFromURL((ImageView) findViewById(R.id.broker_logo)).execute(brokerLogo);

        }else if(poweredByText !=null && (employerLogo == null || employerLogo.isEmpty()) &&
                (brokerLogo == null || brokerLogo.isEmpty())){

            // Case 5 checks only that the text is non-null, so an empty text "" with no logos also
            // lands here and hides both images; a null text with no logos matches no case and
            // leaves the views unchanged.
            mPoweredByText.setText(poweredByText);
            mEmployerLogo.setVisibility(View.GONE);
            mBrokerLogo.setVisibility(View.GONE);

        }
        else if((poweredByText == null || poweredByText.isEmpty()) && (employerLogo != null && !employerLogo.isEmpty() &&
                (brokerLogo == null || brokerLogo.isEmpty()))){

            // Only the employer logo is set: show it in the broker slot
            mEmployerLogo.setVisibility(View.GONE);
            new GetImagesFromURL((ImageView) findViewById(R.id.broker_logo)).execute(employerLogo);
        }
        else if((poweredByText != null && !poweredByText.isEmpty()) && (employerLogo != null && !employerLogo.isEmpty()) && (brokerLogo == null || brokerLogo.isEmpty())){
            // Case 7: text and employer logo without a broker logo; the employer URL again goes
            // into the broker view.
            mPoweredByText.setText(poweredByText);
            new GetImagesFromURL((ImageView) findViewById(R.id.broker_logo)).execute(employerLogo);
            mEmployerLogo.setVisibility(View.GONE);
        }

    }

    /**
     * Each instance is bound to one ImageView and downloads one image; execute() must be called on
     * the UI thread.
     */
    private class GetImagesFromURL extends AsyncTask<String, Void, Bitmap> {

        ImageView imageView;

        public GetImagesFromURL(ImageView imageView) {
            this.imageView = imageView;
        }

        // Get Bitmap from URL by overriding doInBackground method.
        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL passed to execute() is used.
            String url = urls[0];
            Bitmap bitmap = null;
            // Any failure while opening or reading the URL is logged and leaves bitmap null;
            // decodeStream also yields null for data it cannot decode.
            try {
                InputStream inputstream = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(inputstream);

            } catch (Exception e) {
                Log.e("Error Message", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        // Set the bitmap into ImageView after finishing the doInBackground method
        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread; a null result leaves the view with no image.
            imageView.setImageBitmap(result);

        }
    }
}
