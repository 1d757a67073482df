/*
 * Carries a list of BetterDoctorProviderAndPlanModel.DataModel entries; the getter returns the
 * stored list itself, or null when none was set.
 */
package com.rennetra.model;

import java.util.List;

public class PopularProvider {
    private List<BetterDoctorProviderAndPlanModel.DataModel> data;

    public  List<BetterDoctorProviderAndPlanModel.DataModel> getData() {
        return data;
    }

    public void setData( List<BetterDoctorProviderAndPlanModel.DataModel> data) {
        this.data = data;
    }
}
