/*
 * Holds four user settings (the auto-alarm flag, the ringtone flag, and the last latitude and
 * longitude) and copies them to and from the app's default SharedPreferences. The static load
 * fills a given instance, where both flags default to true and both coordinates default to "0".
 * save writes the current values back. Coordinates are stored as strings and parsed with
 * Double.parseDouble. One shared instance is kept in a static field through getInstance and
 * setInstance.
 */
package com.alritix.android.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppSettings {

    private double lat;
    private double lng;
    private boolean alarm;
    private boolean ringtone;

    /**
     * The marker argument is ignored, so the fields keep Java defaults (false, 0.0) until load
     * runs.
     */
    public AppSettings(DefaultConstructorMarker constructor_marker) {}


    /**
     * A stored coordinate that isn't a number makes parseDouble throw NumberFormatException, by
     * which point both flags are already set.
     */
    public static final void load(AppSettings instance, Context aContext) {

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(aContext);

        instance.alarm = preference.getBoolean("AUTO_ALARM", true);

        instance.ringtone = preference.getBoolean("RINGTONE", true);

        String cache = preference.getString("LAST_LAT", "0");
        instance.lat = Double.parseDouble(cache);

        cache = preference.getString("LAST_LNG", "0");
        instance.lng = Double.parseDouble(cache);
    }

    public final void save(Context aContext) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(aContext);
        SharedPreferences.Editor editor = preference.edit();

        editor.putBoolean("AUTO_ALARM", alarm);
        editor.putBoolean("RINGTONE", ringtone);
        editor.putString("LAST_LAT", String.valueOf(lat));
        editor.putString("LAST_LNG", String.valueOf(lng));

        // commit writes synchronously, and its boolean result is discarded here.
        editor.commit();
    }

    public final double getLatitude() { return lat; }

    public final double getLongitude() { return lng; }

    public final boolean isAutoAlarm() { return alarm; }

    public final boolean isRingtone() { return ringtone; }

    public final void setAutoAlarm(boolean alarm) { this.alarm = alarm; }

    public final void setRingtone(boolean ringtone) { this.ringtone = ringtone; }

    public final boolean hasLocation() {
        // A coordinate of exactly 0 counts as "no location", so (25.0, 0.0) returns false, as does
        // the default (0, 0).
        if (lat != 0 && lng != 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public final void setLatitude(double lat) { this.lat = lat; }

    public final void setLongitude(double lng) { this.lng = lng; }

    public static AppSettings getInstance() {
        return instance;
    }

    public static void setInstance(AppSettings settings) {
        instance = settings;
    }

    /**
     * Null until setInstance is called.
     */
    private static AppSettings instance;

}
