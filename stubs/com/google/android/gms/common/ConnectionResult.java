// Stand-in for the Google Play services device app (common API): every call of the served client
// library goes to that app, which these machines lack. Own code written from the app's callers.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/** Result of a connection attempt. The stand-in service is always there, so no result needs resolving. */
public class ConnectionResult {
    public static final int SUCCESS = 0;

    public boolean hasResolution() {
        return false;
    }

    /** Nothing to start: hasResolution() is false. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
