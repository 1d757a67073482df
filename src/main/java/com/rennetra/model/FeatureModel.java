/*
 * Holds one feature's read-only text fields: a key, a display name, a status, messages for the
 * active and inactive states, a reference, an order number and an id-card template id.
 */
package com.rennetra.model;

import java.io.Serializable;

/**
 * One side-menu or dashboard feature. status "1" is active; order_number places a dashboard tile.
 * Cached through NoSqlDao, hence Serializable.
 */
public class FeatureModel implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * removing a field therefore makes copies serialized earlier unreadable.
     */
    private String feature_key;
    private String display_name;
    private String status;
    private String active_msg;
    private String inactive_msg;
    private String reference;
    /**
     * Text, not a number, so any ordering by it needs a numeric parse; as strings, "10" sorts
     * before "2".
     */
    private String order_number;
    /**
     * Read through getIdCardTemplateId, whose name differs from this field's name.
     */
    private String idcard_feature_template_id;

    public String getFeature_key() {
        return feature_key;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getStatus() {
        return status;
    }

    public String getActive_msg() {
        return active_msg;
    }

    public String getInactive_msg() {
        return inactive_msg;
    }

    public String getReference() {
        return reference;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getIdCardTemplateId() {
        return idcard_feature_template_id;
    }
}
