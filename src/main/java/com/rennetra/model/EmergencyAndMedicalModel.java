/*
 * Pairs a numeric status code with medical history and emergency contact details in one object. No
 * field is checked or defaulted: both detail getters return null until set, and status_code starts
 * at 0.
 */
package com.rennetra.model;

public class EmergencyAndMedicalModel {
    private int status_code;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    private MedicalHistoryModel medical_history_details;
    private EmergencyContactModel emergency_contact_details;

    public MedicalHistoryModel getMedical_history_details() {
        return medical_history_details;
    }

    public void setMedical_history_details(MedicalHistoryModel medical_history_details) {
        this.medical_history_details = medical_history_details;
    }

    public EmergencyContactModel getEmergency_contact_details() {
        return emergency_contact_details;
    }

    public void setEmergency_contact_details(EmergencyContactModel emergency_contact_details) {
        this.emergency_contact_details = emergency_contact_details;
    }
}
