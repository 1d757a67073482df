/*
 * Gathers what is known about one doctor: a uid, an attribution URL, a profile, and lists of
 * ratings, practices, insurances, educations, specialties, and hospital and group affiliations.
 * Every list getter creates an empty ArrayList when its field is null, so callers can loop or add
 * without null checks, while profile, uid and attribution_url can still come back null. Setters
 * store the given reference as is, including null, which the next getter call then replaces with a
 * fresh empty list.
 */
package com.rennetra.model;

import java.util.ArrayList;
import java.util.List;

public class DoctorDataModel {
    private String uid;
    private String attribution_url;
    private ProfileModel profile;
    private List<RatingModel> ratings;
    private List<PracticeModel> practices;
    private List<InsuranceModel> insurances;
    private List<EducationModel> educations;
    private List<SpecialitiesModel> specialties;
    private List<HospitalAffiliationModel> hospital_affiliations;
    private List<GroupAffiliation> group_affiliations;

    public List<PracticeModel> getPractices() {
        // Later calls return this same instance, so items added through the returned list stay in
        // the model.
        if (practices == null)
            practices = new ArrayList<>();
        return practices;
    }

    public void setPractices(List<PracticeModel> practices) {
        // Stores the caller's list itself, so later changes to it show through getPractices.
        this.practices = practices;
    }

    public List<EducationModel> getEducations() {
        if (educations == null)
            educations = new ArrayList<>();
        return educations;
    }

    public void setEducations(List<EducationModel> educations) {
        this.educations = educations;
    }

    public ProfileModel getProfile() {
        // Not created lazily like the lists: null until setProfile is called.
        return profile;
    }

    public void setProfile(ProfileModel profile) {
        this.profile = profile;
    }

    public List<RatingModel> getRatings() {
        if (ratings == null)
            ratings = new ArrayList<>();
        return ratings;
    }

    public void setRatings(List<RatingModel> ratings) {
        this.ratings = ratings;
    }

    public List<InsuranceModel> getInsurances() {
        if (insurances == null)
            insurances = new ArrayList<>();
        return insurances;
    }

    public void setInsurances(List<InsuranceModel> insurances) {
        this.insurances = insurances;
    }

    public List<SpecialitiesModel> getSpecialties() {
        if (specialties == null)
            specialties = new ArrayList<>();
        return specialties;
    }

    public void setSpecialties(List<SpecialitiesModel> specialties) {
        this.specialties = specialties;
    }

    public List<HospitalAffiliationModel> getHospital_affiliations() {
        if (hospital_affiliations == null)
            hospital_affiliations = new ArrayList<>();
        return hospital_affiliations;
    }

    /**
     * Passing null here makes the next getter call create a fresh empty list.
     */
    public void setHospital_affiliations(List<HospitalAffiliationModel> hospital_affiliations) {
        this.hospital_affiliations = hospital_affiliations;
    }

    public List<GroupAffiliation> getGroup_affiliations() {
        if (group_affiliations == null)
            group_affiliations = new ArrayList<>();
        return group_affiliations;
    }

    public void setGroup_affiliations(List<GroupAffiliation> group_affiliations) {
        this.group_affiliations = group_affiliations;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAttribution_url() {
        return attribution_url;
    }

    public void setAttribution_url(String attribution_url) {
        this.attribution_url = attribution_url;
    }
}
