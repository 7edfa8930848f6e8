// Stand-in for play-services-location's FusedLocationProviderClient: no Play services location service exists here.
// It gives what Android's LocationManager holds (a Robolectric test or the start sets it through ShadowLocationManager):
// the newest last known fix of the enabled providers, or none, and their updates.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient internal constructor(context: Context) {

    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationCallback, LocationListener>()

    private fun newestFix(): Location? = (manager.getProviders(true) - LocationManager.PASSIVE_PROVIDER)
        .mapNotNull(manager::getLastKnownLocation).maxByOrNull { it.time }

    /** The newest known fix, or null when there is none. */
    val lastLocation: Task<Location>
        get() = try {
            Tasks.forResult<Location>(newestFix())
        } catch (e: SecurityException) {
            Tasks.forException(e)
        }

    /** Updates at most as often as the request's fastest interval; a fix already known comes first. */
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        removeLocationUpdates(callback)
        val target = looper ?: Looper.myLooper() ?: Looper.getMainLooper()
        val listener = LocationListener { callback.onLocationResult(LocationResult(listOf(it))) }
        return try {
            (manager.getProviders(true) - LocationManager.PASSIVE_PROVIDER).forEach {
                // The fastest interval is the minimum time; priority and interval are ignored,
                // unlike the real client, which uses them.
                manager.requestLocationUpdates(it, request.fastestInterval, 0f, listener, target)
            }
            listeners[callback] = listener
            newestFix()?.let { fix -> Handler(target).post { if (listeners[callback] === listener) listener.onLocationChanged(fix) } }
            Tasks.forResult(null)
        } catch (e: SecurityException) {
            manager.removeUpdates(listener)
            Tasks.forException(e)
        }
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        listeners.remove(callback)?.let(manager::removeUpdates)
        return Tasks.forResult(null)
    }
}
