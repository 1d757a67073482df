package com.rennetra.model;

/** One medical-history entry as the emergency details list it: the same fields as MedicalDetailModel. */
public class MedicalData extends MedicalDetailModel {
}
