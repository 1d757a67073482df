/*
 * Holds one plan category: the category's id and name, the provider's id and name, and a list of
 * Plans, each made of a plan id and a plan name. Every field is a read-only String except the
 * list.
 */
package com.rennetra.model;

import java.io.Serializable;
import java.util.List;

/**
 * One configured plan category of the user with its provider and plans. Passed in a Bundle inside
 * UserInfoModel, hence Serializable.
 */
public class UserProfileInfoModel implements Serializable {
    private String plan_category_id;
    private String plan_category;
    private String plan_provider_id;
    private String plan_provider_name;
    /**
     * Serialization succeeds only if the concrete list class is Serializable, as ArrayList is.
     */
    private List<Plans> plans;

    public String getPlan_category_id() {
        return plan_category_id;
    }

    public String getPlan_category() {
        return plan_category;
    }

    public String getPlan_provider_id() {
        return plan_provider_id;
    }

    public String getPlan_provider_name() {
        return plan_provider_name;
    }

    public List<Plans> getPlans() {
        return plans;
    }

    /**
     * Must be Serializable too, because serializing the outer object writes every plan in the
     * list. A non-Serializable element would make it throw NotSerializableException.
     */
    public static class Plans implements Serializable {
        private String plan_id;
        private String plan_name;

        public String getPlan_id() {
            return plan_id;
        }

        public String getPlan_name() {
            return plan_name;
        }
    }
}
