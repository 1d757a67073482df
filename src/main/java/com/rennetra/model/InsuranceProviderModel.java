/*
 * An empty class: it has no fields or methods and holds nothing.
 */
package com.rennetra.model;

public class InsuranceProviderModel {
}
