/*
 * Declares no members; it is the element type of DoctorDataModel's hospital affiliation list.
 */
package com.rennetra.model;

public class HospitalAffiliationModel {
}
