/*
 * Read-only tree of carriers and their plans, with no setters or annotations, so each field name
 * must equal the reply's JSON key.
 */
package com.rennetra.model;

import java.util.List;

/**
 * BetterDoctor insurances reply: carriers (DataModel), each with its plans.
 */
public class BetterDoctorProviderAndPlanModel {
    private List<DataModel> data;

    public List<DataModel> getData() {
        return data;
    }

    public static class DataModel {
        private String uid;
        private String name;
        /**
         * Stays 0 when the parsed reply has no resId key.
         */
        private int resId;
        private List<Plan> plans;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public int getResId() {
            return resId;
        }

        /**
         * Returns null, not an empty list, when the reply has no plans key.
         */
        public List<Plan> getPlans() {
            return plans;
        }

        public static class Plan {
            private String uid;
            private String name;

            public String getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }
        }
    }
}
