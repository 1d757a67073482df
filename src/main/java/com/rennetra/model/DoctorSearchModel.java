/*
 * Holds one page of doctor results as a list of entries, each with a uid, a profile, a list of
 * practices and a list of specialties. The entries implement Comparable, so a list of them can be
 * put in order by the distance of each entry's first practice. The nested types carry the practice
 * distance, the visit address with city and state, and the specialty name.
 */
package com.rennetra.model;

import java.util.List;

/**
 * BetterDoctor doctor search reply: one page of doctors.
 */
public class DoctorSearchModel {
    private List<DoctorSearchDataModel> data;

    public List<DoctorSearchDataModel> getData() {
        return data;
    }

    public static class DoctorSearchDataModel implements Comparable<DoctorSearchDataModel> {
        private String uid;
        private ProfileModel profile;
        /**
         * PracticeModel and SpecialitiesModel here resolve to the nested classes below, not to the
         * top-level classes of the same names in this package. That is why getDistance and
         * getVisit_address are available on these practices.
         */
        private List<PracticeModel> practices;
        private List<SpecialitiesModel> specialties;

        public String getUid() {
            return uid;
        }

        public ProfileModel getProfile() {
            return profile;
        }

        public List<PracticeModel> getPractices() {
            return practices;
        }

        public List<SpecialitiesModel> getSpecialties() {
            return specialties;
        }

        /**
         * Nearest first, by the distance of the first practice; doctors without a practice go last.
         */
        @Override
        public int compareTo(DoctorSearchDataModel other) {
            return Double.compare(firstDistance(), other.firstDistance());
        }

        private double firstDistance() {
            // Only index 0 counts: practices at 2.5 and 0.8 give 2.5. A null or empty list gives
            // Double.MAX_VALUE, which Double.compare puts after every finite distance. Two such
            // entries compare equal.
            return practices == null || practices.isEmpty() ? Double.MAX_VALUE : practices.get(0).getDistance();
        }
    }

    public static class PracticeModel {
        private double distance;
        private VisitAddress visit_address;

        public double getDistance() {
            return distance;
        }

        public VisitAddress getVisit_address() {
            return visit_address;
        }
    }

    public static class VisitAddress {
        private String city;
        private String state;

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }
    }

    public static class SpecialitiesModel {
        private String name;

        public String getName() {
            return name;
        }
    }
}
