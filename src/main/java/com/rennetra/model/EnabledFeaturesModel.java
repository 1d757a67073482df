/*
 * Serializable holder of feature switches for one uid, one String per feature from find_doc to
 * health_101. Values are kept as raw strings, not booleans, and nothing here reads them, so
 * callers decide which value means on; every field is null until its setter runs.
 */
package com.rennetra.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field changes it.
 */
public class EnabledFeaturesModel implements Serializable{
    /**
     * Id the switches belong to, stored as given with no check.
     */
    private String uid;
    private String find_doc;
    private String idcards;
    private String planinfo;
    private String med_research;
    private String good_rx;
    private String find_price;
    private String emergency;
    private String health_101;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFind_doc() {
        return find_doc;
    }

    public void setFind_doc(String find_doc) {
        this.find_doc = find_doc;
    }

    public String getIdcards() {
        return idcards;
    }

    public void setIdcards(String idcards) {
        this.idcards = idcards;
    }

    public String getPlaninfo() {
        return planinfo;
    }

    public void setPlaninfo(String planinfo) {
        this.planinfo = planinfo;
    }

    public String getMed_research() {
        return med_research;
    }

    public void setMed_research(String med_research) {
        this.med_research = med_research;
    }

    public String getGood_rx() {
        return good_rx;
    }

    public void setGood_rx(String good_rx) {
        this.good_rx = good_rx;
    }

    public String getFind_price() {
        return find_price;
    }

    public void setFind_price(String find_price) {
        this.find_price = find_price;
    }

    public String getEmergency() {
        return emergency;
    }

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }

    public String getHealth_101() {
        return health_101;
    }

    public void setHealth_101(String health_101) {
        this.health_101 = health_101;
    }
}
