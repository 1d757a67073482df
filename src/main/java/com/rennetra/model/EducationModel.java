/*
 * Declares no fields or methods, so an instance carries no data at all.
 */
package com.rennetra.model;

public class EducationModel {
}
