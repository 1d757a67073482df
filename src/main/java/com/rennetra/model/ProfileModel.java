/*
 * Holds a profile's read-only text fields: first and last name, title and image URL. Nothing in
 * the class sets them.
 */
package com.rennetra.model;

/**
 * A doctor's profile.
 */
public class ProfileModel {
    private String first_name;
    private String last_name;
    private String title;
    private String image_url;

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }
}
