/*
 * Result holding an integer status code and a list of EmergencyDetailModel entries, with a public
 * GSON_TAG constant naming the class.
 */
package com.rennetra.model;

import java.util.List;

public class ViewEmergencyContactsModel
{
	public static final String GSON_TAG = "ViewEmergencyContactsModel";
	
	private static final long serialVersionUID = 45664423L;
	
	private int status_code;
	
	/**
	 * Null until set; the setter stores the given list without copying it, so changes made through
	 * the getter's list show up here.
	 */
	private List<EmergencyDetailModel> emergency_contact_details;

	public int getStatus_code() {
		return status_code;
	}

	public void setStatus_code(int status_code) {
		this.status_code = status_code;
	}

	public List<EmergencyDetailModel> getEmergency_contact_details() {
		return emergency_contact_details;
	}

	public void setEmergency_contact_details(List<EmergencyDetailModel> emergency_contact_details) {
		this.emergency_contact_details = emergency_contact_details;
	}
	
}
