/*
 * Holds the fuller password validation data: status, token and user id, license and help details,
 * side menu and dashboard feature lists, URLs for privacy, terms, rx and talk-to-doctor pages, a
 * universal ID card, logos, auth token, store targets, and a branding page with its text and
 * status. Nearly every accessor reads or writes one field directly; getPlay_store_target is the
 * one getter that gives a default, an empty string for null. help_logo has two accessor pairs,
 * getHelp_logo/setHelp_logo and getHelpLogo/setHelpLogo, which share one field, so a value set
 * through either is seen by both.
 */
package com.rennetra.model;

import java.util.ArrayList;

public class PasswordValidateResponseNew {
    /**
     * An int here, unlike the String status_code in PasswordValidateResponse; 0 until set.
     */
    private int status_code;
    private String passwd_token;
    private String user_id;
    private String license;
    private String help_number;
    private String talk_to_doctor_appstore_url;
    private String talk_to_doctor_playstore_url;

    /**
     * Feature lists are not created lazily, so their getters can return null; check before
     * iterating.
     */
    private ArrayList<FeatureModel> side_menu;
    private ArrayList<FeatureModel> dashboard;

    private String rx_shop_locally_url;
    private String rx_90days_trial_url;

    private String privacy_url;
    private String terms_url;
    private BenefitsCardResponseModel universal_id_card;

    private String employer_logo;
    private String broker_logo;
    private String auth_token;
    /**
     * An int kept apart from help_number and help_logo; 0 until set, and no meaning for its values
     * is defined here.
     */
    private int help;
    private String app_store_target;
    private String play_store_target;
    private String help_logo;
    /**
     * The branding page model; page_text and page_status are separate top-level fields, not part
     * of it.
     */
    private PoweredByModel branding_page;
    private String page_text;
    /**
     * Boxed Boolean with three states, null when unset, true or false; unboxing a null into a
     * boolean throws NullPointerException.
     */
    private Boolean page_status;

    public PoweredByModel getBranding_page() {
        return branding_page;
    }

    public void setBranding_page(PoweredByModel branding_page) {
        this.branding_page = branding_page;
    }

    public String getEmployer_logo() {
        return employer_logo;
    }

    public void setEmployer_logo(String employer_logo) {
        this.employer_logo = employer_logo;
    }

    public String getBroker_logo() {
        return broker_logo;
    }

    public void setBroker_logo(String broker_logo) {
        this.broker_logo = broker_logo;
    }

    public String getPage_text() {
        return page_text;
    }

    public void setPage_text(String page_text) {
        this.page_text = page_text;
    }

    /**
     * Returns the boxed value as is; compare with Boolean.TRUE.equals or check for null first.
     */
    public Boolean getPage_status() {
        return page_status;
    }

    public void setPage_status(Boolean page_status) {
        this.page_status = page_status;
    }


    public String getHelp_logo() {
        return help_logo;
    }

    public void setHelp_logo(String help_logo) {
        this.help_logo = help_logo;
    }


    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public int getHelp() {
        return help;
    }

    public void setHelp(int help) {
        this.help = help;
    }
    public String getHelpLogo() {
        return help_logo;
    }

    public void setHelpLogo(String help_logo) {
        this.help_logo = help_logo;
    }
    public String getTalk_to_doctor_appstore_url() {
        return talk_to_doctor_appstore_url;
    }

    public void setTalk_to_doctor_appstore_url(String talk_to_doctor_appstore_url) {
        this.talk_to_doctor_appstore_url = talk_to_doctor_appstore_url;
    }

    public String getTalk_to_doctor_playstore_url() {
        return talk_to_doctor_playstore_url;
    }

    public void setTalk_to_doctor_playstore_url(String talk_to_doctor_playstore_url) {
        this.talk_to_doctor_playstore_url = talk_to_doctor_playstore_url;
    }

    public String getApp_store_target() {
        // Unlike getPlay_store_target, returns null when unset.
        return app_store_target;
    }

    public void setApp_store_target(String app_store_target) {
        this.app_store_target = app_store_target;
    }

    public String getPlay_store_target() {
        // Maps null to "", so callers can call string methods on the result without a check; a
        // stored empty string and a missing one look the same.
        if(play_store_target!=null)
            return play_store_target;
         else
        return "";
    }

    public void setPlay_store_target(String play_store_target) {
        this.play_store_target = play_store_target;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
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

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getHelp_number() {
        return help_number;
    }

    public void setHelp_number(String help_number) {
        this.help_number = help_number;
    }

    public ArrayList<FeatureModel> getSide_menu() {
        // Returns the stored list itself, so edits by the caller change this object.
        return side_menu;
    }

    public void setSide_menu(ArrayList<FeatureModel> side_menu) {
        this.side_menu = side_menu;
    }

    public ArrayList<FeatureModel> getDashboard() {
        return dashboard;
    }

    public void setDashboard(ArrayList<FeatureModel> dashboard) {
        this.dashboard = dashboard;
    }

    public String getTerms_url() {
        return terms_url;
    }

    public void setTerms_url(String terms_url) {
        this.terms_url = terms_url;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }

    public void setPrivacy_url(String privacy_url) {
        this.privacy_url = privacy_url;
    }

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

    /**
     * Card data as one BenefitsCardResponseModel; null when unset.
     */
    public BenefitsCardResponseModel getUniversal_id_card() {
        return universal_id_card;
    }

    public void setUniversal_id_card(BenefitsCardResponseModel universal_id_card) {
        this.universal_id_card = universal_id_card;
    }
}
