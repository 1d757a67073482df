package com.rennetra.model;

/**
 * BetterDoctor doctor detail reply.
 */
public class DoctorDetailModel {
    private DoctorDataModel data;

    public DoctorDataModel getData() {
        return data;
    }
}
