/*
 * Holds a version string and a mandatory flag for iOS and for Android, plus a time interval value.
 * All fields are boxed types that stay null until set, so a caller that unboxes a mandatory flag
 * or the interval without a null check gets a NullPointerException.
 */
package com.rennetra.model;

public class VersionControlModel
{
	
	/**
	 * Version numbers are plain strings, and this class leaves any comparison between versions to
	 * the caller.
	 */
	private String ios_version_number;

	private Boolean ios_version_mandatory;

	private String android_version_number;

	private Boolean android_version_mandatory;

	private Integer timeInterval;

	public String getIos_version_number() {
		return ios_version_number;
	}

	public void setIos_version_number(final String ios_version_number) {
		this.ios_version_number = ios_version_number;
	}

	public Boolean getIos_version_mandatory() {
		return ios_version_mandatory;
	}

	public void setIos_version_mandatory(final Boolean ios_version_mandatory) {
		this.ios_version_mandatory = ios_version_mandatory;
	}

	public String getAndroid_version_number() {
		return android_version_number;
	}

	public void setAndroid_version_number(final String android_version_number) {
		this.android_version_number = android_version_number;
	}

	public Boolean getAndroid_version_mandatory() {
		return android_version_mandatory;
	}

	public void setAndroid_version_mandatory(final Boolean android_version_mandatory) {
		this.android_version_mandatory = android_version_mandatory;
	}

	public Integer getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(final Integer timeInterval) {
		this.timeInterval = timeInterval;
	}
}
