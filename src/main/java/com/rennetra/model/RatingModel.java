/*
 * Holds one rating entry: an active marker, provider name, provider UID and URL, a numeric rating,
 * a review count, and four image URLs in small and large sizes, each with a 2x variant. Every
 * field has a plain getter and setter with no checks.
 */
package com.rennetra.model;

public class RatingModel {

    /**
     * This is a String rather than a boolean, so its meaning rests on the text the caller stores.
     */
    private String active;
    private String provider;
    private String provider_uid;
    private String provider_url;
    /**
     * This is a primitive float, so an unset rating reads as 0.0 and cannot be told apart from a
     * real zero.
     */
    private float rating;
    /**
     * Stored as a String, not a number, so callers that need a count must parse it and handle null
     * or non-numeric text themselves.
     */
    private String review_count;
    private String image_url_small;
    private String image_url_small_2x;
    private String image_url_large;
    private String image_url_large_2x;


    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProvider_uid() {
        return provider_uid;
    }

    public void setProvider_uid(String provider_uid) {
        this.provider_uid = provider_uid;
    }

    public String getProvider_url() {
        return provider_url;
    }

    public void setProvider_url(String provider_url) {
        this.provider_url = provider_url;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getReview_count() {
        return review_count;
    }

    public void setReview_count(String review_count) {
        this.review_count = review_count;
    }

    public String getImage_url_small() {
        return image_url_small;
    }

    public void setImage_url_small(String image_url_small) {
        this.image_url_small = image_url_small;
    }

    public String getImage_url_small_2x() {
        return image_url_small_2x;
    }

    public void setImage_url_small_2x(String image_url_small_2x) {
        this.image_url_small_2x = image_url_small_2x;
    }

    public String getImage_url_large() {
        return image_url_large;
    }

    public void setImage_url_large(String image_url_large) {
        this.image_url_large = image_url_large;
    }

    public String getImage_url_large_2x() {
        return image_url_large_2x;
    }

    public void setImage_url_large_2x(String image_url_large_2x) {
        this.image_url_large_2x = image_url_large_2x;
    }

}
