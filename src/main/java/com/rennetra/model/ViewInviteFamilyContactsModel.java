/*
 * Result holding an integer status code and a list of InviteFamilyModel entries under the field
 * name result, plus a GSON_TAG constant naming the class; the list stays null until set.
 */
package com.rennetra.model;

import java.util.List;

public class ViewInviteFamilyContactsModel
{
	public static final String GSON_TAG = "ViewInviteFamilyContactsModel";
	
	private static final long serialVersionUID = 45664423L;
	
	private int status_code;

	private List<InviteFamilyModel> result;

	public int getStatus_code() {
		return status_code;
	}

	public void setStatus_code(int status_code) {
		this.status_code = status_code;
	}

	public List<InviteFamilyModel> getResult() {
		return result;
	}

	public void setResult(List<InviteFamilyModel> result) {
		this.result = result;
	}
}
