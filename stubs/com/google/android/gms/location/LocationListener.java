// Stand-in for the Google Play services device app (location API): every call of the served client
// library goes to that app, which these machines lack. Own code written from the app's callers.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
