/*
 * Holds the read-only text fields of one emergency contact: an id, a name, a relation, home,
 * mobile and work numbers, and default_contact_number. Every field is a String, id included, and
 * EmergencyData inherits them all unchanged.
 */
package com.rennetra.model;

public class EmergencyDetailModel {
    private String id;
    private String name;
    private String home;
    private String mobile;
    private String work;
    private String relation;
    private String default_contact_number;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHome() {
        return home;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWork() {
        return work;
    }

    public String getRelation() {
        return relation;
    }

    public String getDefault_contact_number() {
        return default_contact_number;
    }
}
