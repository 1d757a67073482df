/*
 * Holds a list of specialty entries, each with a uid, an actors string and an int resId. Nothing
 * here sets resId, so it stays 0 unless it is filled from outside.
 */
package com.rennetra.model;

import java.util.List;

/**
 * BetterDoctor specialties reply.
 */
public class DoctorSpecialtiesModel {
    private List<Specialties> data;

    public List<Specialties> getData() {
        return data;
    }

    public static class Specialties {
        private String uid;
        private String actors;
        private int resId;

        public String getUid() {
            return uid;
        }

        public String getActors() {
            return actors;
        }

        public int getResId() {
            return resId;
        }
    }
}
