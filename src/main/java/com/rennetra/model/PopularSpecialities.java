/*
 * Carries a list of DoctorSpecialtiesModel.Specialties entries; the getter returns the stored list
 * as is, or null when unset.
 */
package com.rennetra.model;

import java.util.List;

public class PopularSpecialities {
    private List<DoctorSpecialtiesModel.Specialties> data;

    public List<DoctorSpecialtiesModel.Specialties> getData() {
        return data;
    }

    public void setData(List<DoctorSpecialtiesModel.Specialties> data) {
        this.data = data;
    }
}
