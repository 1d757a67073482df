/*
 * Callback pair through which an address lookup reports either a city/state JSON object or an
 * error text.
 */
package com.rennetra.activity.loction;

import org.json.JSONObject;

public interface AddressListener {
    void getAddress(JSONObject address);

    void errorMessage(String error);
}
