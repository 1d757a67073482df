/*
 * Read-only record of one invited family member, with an integer id, first and last names and an
 * email address.
 */
package com.rennetra.model;

public class InviteFamilyModel {
    private int id;
    private String first_name;
    private String last_name;
    private String email;

    public int getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }
}
