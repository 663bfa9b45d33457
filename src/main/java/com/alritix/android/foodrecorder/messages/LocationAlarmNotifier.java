/*
 * Alerts the user when the device comes near stored food records. The constructor registers the
 * notifier with LocationTracker. Each onLocation call checks the auto alarm setting, skips fixes
 * closer than SEARCH_RADIUS to the last handled one, and asks FoodRecordStore for records within
 * that radius. New records are remembered by id, so each is announced once per instance; if any
 * are new, a toast gives the radius and count, and a sound may play. release undoes the
 * registration and drops the context, table and player.
 */
package com.alritix.android.foodrecorder.messages;

import android.content.Context;
import android.location.Location;
import android.widget.Toast;

import com.alritix.android.data.AppSettings;
import com.alritix.android.data.FoodRecord;
import com.alritix.android.data.FoodRecordStore;
import com.alritix.android.foodrecorder.R;

import app.geo.GeoHelper;
import app.geo.LocationCallback;
import app.geo.LocationTracker;
import app.log.AppLogger;
import app.sound.SoundPlayer;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public final class LocationAlarmNotifier
        implements LocationCallback {
    private Context context;

    private Location lastLocation;

    private Hashtable notifiedRecords;

    private SoundPlayer alarmPlayer;

    private static LocationAlarmNotifier instance;

    @Override
    public void onLocation(Location aLocation) {
        AppSettings settings = AppSettings.getInstance();

        if(!settings.isAutoAlarm()) {
            return;
        }

        // After the first handled fix, a new one is processed only once it is at least
        // SEARCH_RADIUS from the last handled location. For example, a distance of 499 is ignored
        // and 500 proceeds.
        if (lastLocation != null && !(GeoHelper.INSTANCE
                .distanceBetween(lastLocation.getLatitude(),
                        lastLocation.getLongitude(),
                        aLocation.getLatitude(), aLocation.getLongitude()) >= SEARCH_RADIUS)) {
            return;
        }

        /* create a copy of the location */
        this.lastLocation = new Location(aLocation);

        try {
             /* respond to location only when data store is available */
            if(FoodRecordStore.getInstance() != null) {
                FoodRecordStore recordStore = FoodRecordStore.getInstance();
                /* find locations within SEARCH_RADIUS */
                ArrayList locations = recordStore.findNearby(
                        lastLocation.getLatitude(),
                        lastLocation.getLongitude(),
                        SEARCH_RADIUS);

                if (!locations.isEmpty()) {
                    Iterator iterator = locations.iterator();
                    int notifiedCount = 0;
                    while (iterator.hasNext()) {
                        FoodRecord item = (FoodRecord) iterator.next();
                        if(this.notifiedRecords != null) {
                            if (!this.notifiedRecords
                                    .containsKey(item.getId())) {
                                // The value is unused; the key alone marks the record as
                                // announced, so later fixes near it do not count it again.
                                this.notifiedRecords.put(item.getId(), "");
                                ++notifiedCount;
                            }
                        }
                    }

                    if(notifiedCount > 0) {
                        if (context != null) {
                            String text = context
                                    .getString(R.string.AUTO_ALARM_NOTICE,
                                            SEARCH_RADIUS, notifiedCount);
                            Toast.makeText(context,
                                    text, Toast.LENGTH_LONG).show();
                        }

                        settings = AppSettings.getInstance();
                        // The sound plays only when the ringtone setting is on, using the player
                        // loaded at construction.
                        if(settings != null && settings.isRingtone()) {
                            if (alarmPlayer != null) {
                                alarmPlayer.playSound(LEVEL_NORMAL,
                                        false);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any failure in the lookup or the notification is logged and swallowed, so the
            // location callback does not throw.
            AppLogger.INSTANCE.logThrowable(e, LocationAlarmNotifier.class);
        }

        System.gc();
    }

    public LocationAlarmNotifier(Context context, DefaultConstructorMarker marker) {
        this.context = context;
        LocationTracker tracker = LocationTracker.getInstance();
        if(tracker != null) {
            tracker.addCallback(this);
        }

        // The table starts empty, so every nearby record counts as new on the first processed fix.
        this.notifiedRecords = new Hashtable();

        if(context != null) {
            this.alarmPlayer = new SoundPlayer(context);
            // Without a context there is no player, so onLocation shows no toast and plays no
            // sound.
            this.alarmPlayer.loadSound(0, R.raw.dingdong2);
        }
    }

    /**
     * Returns null until setInstance is called, because nothing in this class creates the
     * instance.
     */
    public static final LocationAlarmNotifier getInstance() {
        return instance;
    }

    public static final void setInstance(LocationAlarmNotifier instance) {
        LocationAlarmNotifier.instance = instance;
    }

    // static method
    public static final void release(LocationAlarmNotifier alarmNotifier) {
        LocationTracker tracker = LocationTracker.getInstance();
        if(tracker != null) {
            tracker.removeCallback(alarmNotifier);
        }

        Hashtable list = alarmNotifier.notifiedRecords;
        if(list != null) {
            list.clear();
        }

        alarmNotifier.notifiedRecords = null;
        alarmNotifier.context = null;

        SoundPlayer player = alarmNotifier.alarmPlayer;
        if(player != null) {
            player.release();
        }

        alarmNotifier.alarmPlayer = null;
    }

    // static field
    private static final int LEVEL_NORMAL = 0;
    private static final int SEARCH_RADIUS = 500;
}
