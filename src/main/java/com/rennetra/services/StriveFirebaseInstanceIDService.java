package com.rennetra.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.rennetra.util.Log;
import com.rennetra.util.SharedPreferencesUtil;

/**
 * Keeps the latest messaging token under "device_id"; readers see whatever was stored last.
 */
public class StriveFirebaseInstanceIDService  extends FirebaseInstanceIdService {

    private static final String TAG = StriveFirebaseInstanceIDService.class.getSimpleName();

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID
     * token is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        Log.d(TAG,"onTokenRefresh");
        // Get updated InstanceID token.
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "devicetoken: " + token);

        sendRegistrationToServer(token);
    }

    /**
     * Stores the token in the shared preferences.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // Only the local preference is written; no network call is made here.
        SharedPreferencesUtil.getInstance().setStringValue("device_id", token);
    }
}
