// Stand-in for the Google Play services device app (common API): every call of the served client
// library goes to that app, which these machines lack. Own code written from the app's callers.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
