/*
 * Result holding an integer status code and a list of MedicalDetailModel entries, with a GSON_TAG
 * constant naming the class.
 */
package com.rennetra.model;

import java.util.List;

public class ViewMedicalHistoryModel
{
	public static final String GSON_TAG = "ViewMedicalHistoryModel";
	
	private static final long serialVersionUID = 43452423L;
	
	private int status_code;
	
	/**
	 * Null until set; the getter hands back the stored list itself.
	 */
	private List<MedicalDetailModel> medical_history_details;

	public int getStatus_code() {
		return status_code;
	}

	public void setStatus_code(int status_code) {
		this.status_code = status_code;
	}

	public List<MedicalDetailModel> getMedical_history_details() {
		return medical_history_details;
	}

	public void setMedical_history_details(List<MedicalDetailModel> medical_history_details) {
		this.medical_history_details = medical_history_details;
	}
	
}
