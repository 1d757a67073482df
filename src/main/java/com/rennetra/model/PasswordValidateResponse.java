/*
 * Holds password validation data: status, a password token, user id, store targets, the enabled
 * features and two rx URLs. status_code is a String here, whereas PasswordValidateResponseNew
 * keeps it as an int, so code that compares codes must match the type of the class it reads.
 */
package com.rennetra.model;

public class PasswordValidateResponse {

    private String status_code;
    private String passwd_token;
    private String app_store_target ;
    private String play_store_target ;
    private String user_id;
    /**
     * Nested EnabledFeaturesModel with its per-feature strings; null unless set.
     */
    private EnabledFeaturesModel enabled_features;
    private String rx_shop_locally_url;
    private String rx_90days_trial_url;

    public String getRx_shop_locally_url() {
        return rx_shop_locally_url;
    }

    public void setRx_shop_locally_url(String rx_shop_locally_url) {
        this.rx_shop_locally_url = rx_shop_locally_url;
    }

    public String getRx_90days_trial_url() {
        return rx_90days_trial_url;
    }

    public void setRx_90days_trial_url(String rx_90days_trial_url) {
        this.rx_90days_trial_url = rx_90days_trial_url;
    }

    public String getPlay_store_target() {
        return play_store_target;
    }

    public void setPlay_store_target(String play_store_target) {
        this.play_store_target = play_store_target;
    }

    public String getStatus_code() {
        return status_code;
    }

    /**
     * The code is text, for example "200", so compare it with equals rather than ==.
     */
    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getPasswd_token() {
        return passwd_token;
    }

    public void setPasswd_token(String passwd_token) {
        this.passwd_token = passwd_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    public EnabledFeaturesModel getEnabled_features() {
        return enabled_features;
    }

    public void setEnabled_features(EnabledFeaturesModel enabled_features) {
        this.enabled_features = enabled_features;
    }
}
