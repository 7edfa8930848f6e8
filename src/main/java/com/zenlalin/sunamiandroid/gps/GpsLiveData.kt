/*
 * Abstract LiveData of device locations whose tracking can be started on demand.
 */
package com.zenlalin.sunamiandroid.gps

import android.location.Location

import androidx.lifecycle.LiveData

abstract class GpsLiveData : LiveData<Location>() {
    abstract fun activateTracking()
}
