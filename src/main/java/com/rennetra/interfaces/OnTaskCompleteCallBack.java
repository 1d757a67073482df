package com.rennetra.interfaces;

import com.rennetra.api.APIBaseClass;

/**
 * Interface to callback listener when task is complete.
 */
public interface OnTaskCompleteCallBack {

    /**
     * Method is invoked when task is completed.
     *
     * @param baseApi     APIBase class that contains details about task.
     * @param requestCode Request code.
     */
    void onTaskCompleted(APIBaseClass baseApi, int requestCode);


    /**
     * Failure counterpart of onTaskCompleted. It gets the same API object and the connection's
     * error code (com.allevio.android.util.Constants), so callers can tell failures apart.
     */
    void onErrorOccur(APIBaseClass baseClass, int errorCode);
}
