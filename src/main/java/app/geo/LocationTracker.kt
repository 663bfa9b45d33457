/*
 * Tracks the device position. Constructing a tracker registers it as listener with the network and
 * GPS providers and seeds lastLocation from the last known fix. Each later fix replaces
 * lastLocation and is passed to the weakly held callbacks. The companion keeps one shared tracker
 * set by the caller, and stop unregisters a tracker and clears its state, after which addCallback
 * and removeCallback do nothing because callbacks is null.
 */
package app.geo

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import app.log.WeakObserverList

class LocationTracker(activity: Activity) : LocationListener {
    private var locationManager: LocationManager? = null
    var lastLocation: Location? = null
        private set
    private var callbacks: WeakObserverList? = null

    companion object {
        /**
         * stop does not reset this reference; callers clear it with setInstance(null).
         */
        private var instance: LocationTracker? = null

        @JvmStatic
        fun getInstance(): LocationTracker? {
            return instance
        }

        @JvmStatic
        fun setInstance(tracker: LocationTracker?) {
            instance = tracker
        }

        @JvmStatic
        fun stop(tracker: LocationTracker) {
            tracker.locationManager?.removeUpdates(tracker)
            tracker.locationManager = null
            tracker.lastLocation = null
            tracker.callbacks?.clear()
            tracker.callbacks = null
        }
    }

    fun addCallback(callback: LocationCallback) {
        callbacks?.add(callback)
    }

    fun hasLocation(): Boolean {
        return lastLocation != null
    }

    fun removeCallback(callback: LocationCallback) {
        callbacks?.remove(callback)
    }

    init {
        locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        callbacks = WeakObserverList()

        val providers = locationManager?.allProviders
        if (providers != null) {
            var changes = false
            var useNetwork = false
            var useGps = false

            for (provider in providers) {
                if (provider != null && provider.isNotEmpty()) {
                    if (provider == LocationManager.NETWORK_PROVIDER) {
                        useNetwork = true
                        // Network updates come at most every 10000 ms or 5 m of movement, GPS
                        // every 5000 ms or 1 m, both into onLocationChanged here.
                        // requestLocationUpdates throws SecurityException when location permission
                        // is not granted.
                        locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 5f, this)
                        changes = true
                    } else if (provider == LocationManager.GPS_PROVIDER) {
                        useGps = true
                        locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 1f, this)
                        changes = true
                    }
                }
            }

            if (changes) {
                // A cached GPS fix is preferred; the network fix is used only when GPS gave none.
                if (useGps) {
                    lastLocation = locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                }

                if (lastLocation == null && useNetwork) {
                    lastLocation = locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                }
            }
        }
    }

    override fun onLocationChanged(location: Location) {
        if (location != null) {
            lastLocation = location
            try {
                // Exceptions from callbacks are swallowed so they do not reach the
                // LocationManager; lastLocation is already updated by then.
                callbacks?.notifyAll(LocationDispatch(this, location))
            } catch (ignore: Exception) {
            }
        }
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
}
