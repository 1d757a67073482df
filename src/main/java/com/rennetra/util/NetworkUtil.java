/*
 * Asks the system ConnectivityManager for the active network and reports whether that network is
 * connected.
 */
package com.rennetra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * @return true when the device has a connected network.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which yields false instead of throwing.
        return info != null && info.isConnected();
    }
}
