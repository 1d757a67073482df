/*
 * Holds the fixed log and error texts used by the location code, plus one global debug switch.
 * Most of the texts only reach Log.d, but some, such as no_location_available, are also handed to
 * callers through AddressListener.errorMessage.
 */
package com.rennetra.activity.loction;

public class LocationLogMessage {

    public static final String start_updates = "Start Updates";
    public static final String google_play_services_is_not_available_on_your_device_ = "Google Play services is not available on your device.";
    public static final String play_services_available = "Google Play services is available";
    public static final String no_connection = "No connection: Cannot request location";
    public static final String no_address_found = "No address found for location";
    public static final String location_services_disconnected = "Location services disconnected";
    public static final String location_services_connected = "Location services connected";
    public static final String location_requested = "Periodic updates requested";
    public static final String location_updates_stopped = "Periodic updates stopped";

    public static final String no_geocoder_available = "Cannot get address. No geocoder available.";
    public static final String stop_updates = "Stop Updates";
    public static final String no_location_available = "Location not available";
    public static final String periodic_update_stop = "Stopping periodic updates";

    /**
     * Static and mutable, so one assignment affects every LocationUtils instance. When true, the
     * Log.d calls and most stack-trace printing in LocationUtils run; it starts false.
     */
    public static boolean DEBUG = false;
}
