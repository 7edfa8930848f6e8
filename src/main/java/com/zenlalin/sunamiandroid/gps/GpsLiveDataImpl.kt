/*
 * Streams fused-provider location fixes to observers while they are active. onActive and
 * onInactive start and stop updates, each wrapped in invokeIfHasGpsPermission. activateTracking
 * can also be called directly to register updates later. Fixes reach observers through postValue
 * from the shared callback.
 */
package com.zenlalin.sunamiandroid.gps

import android.content.Context

import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.invokeIfHasGpsPermission
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class GpsLiveDataImpl(private val context: Context) : GpsLiveData() {

    private val loggerTag = GpsLiveDataImpl::class.java.simpleName

    private val fusedLocationProviderClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    override fun onActive() {
        activateTracking()
    }

    override fun onInactive() {
        deactivateTracking()
    }

    override fun activateTracking() {
        context.invokeIfHasGpsPermission {
            // Keeps a direct call to activateTracking from registering updates when nothing is
            // observing.
            if (hasActiveObservers()) {
                fusedLocationProviderClient.requestLocationUpdates(createRequest(), locationCallback, null)
            }
        }
    }

    private fun deactivateTracking() {
        context.invokeIfHasGpsPermission {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        }
    }

    /**
     * One callback instance is shared, so removeLocationUpdates unregisters the same object that
     * requestLocationUpdates registered.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            val newLocation = locationResult?.lastLocation
            Logger.d(loggerTag, "Location changed received: $newLocation")
            // postValue allows delivery from a non-main thread, and a null result posts null.
            postValue(newLocation)
        }
    }

    private fun createRequest(): LocationRequest =
        LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // The interval is 60 * 5 * 1000 = 300000 ms, or five minutes, but fixes may still
            // arrive as often as every 3000 ms.
            interval = LOCATION_INTERVAL_MILLISECONDS
            fastestInterval = FASTER_INTERVAL_MILLISECONDS
        }

    private companion object {
        private const val LOCATION_INTERVAL_MILLISECONDS = 60 * 5 * 1000L
        private const val FASTER_INTERVAL_MILLISECONDS = 3 * 1000L
    }
}
