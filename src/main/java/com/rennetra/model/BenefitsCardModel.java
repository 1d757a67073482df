/*
 * Read-only reply of a status code and a wallet URL, named as its JSON keys.
 */
package com.rennetra.model;

public class BenefitsCardModel {
    private int status_code;
    private String wallet_url;

    public int getStatus_code() {
        return status_code;
    }

    public String getWallet_url() {
        return wallet_url;
    }
}
