/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.rennetra.model;

public class InsurancePlanModel {
}
