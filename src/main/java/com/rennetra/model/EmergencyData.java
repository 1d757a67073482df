package com.rennetra.model;

/** One emergency contact as the emergency details list it: the same fields as EmergencyDetailModel. */
public class EmergencyData extends EmergencyDetailModel {
}
