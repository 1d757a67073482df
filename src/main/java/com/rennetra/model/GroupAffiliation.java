/*
 * Declares no members; DoctorDataModel uses it as a list element type.
 */
package com.rennetra.model;

public class GroupAffiliation {
}
