/*
 * Turns map coordinates into a DetailedLocation and publishes it to observers of the picker
 * screen. Both processPosition overloads forward to a LocationDetailsProcessor that Kodein
 * supplies with this view model as its argument. The one-argument overload passes a callback that
 * calls hideProgress and then writes the result into centerPositionLiveData. The GPS feed is
 * injected lazily and exposed as is.
 */
package com.zenlalin.sunamiandroid.placepicker.flow

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.gps.GpsLiveData
import com.zenlalin.sunamiandroid.logic_delegates.location_processing.LocationDetailsProcessor
import com.zenlalin.sunamiandroid.models.google_location.DetailedLocation
import com.google.android.gms.maps.model.LatLng
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class PickerViewModel : BaseViewModel(), KodeinAware by AppKodeinAwareDelegate,
    LocationDetailsProcessor {

    val centerPositionLiveData = MutableLiveData<DetailedLocation>()
    val gpsLiveData: GpsLiveData by instance()
    var lastPositionUserPosition: LatLng? = null

    private val locationProcessor: LocationDetailsProcessor by instance(arg = this)

    /**
     * Setting value directly means the processor must call this on the main thread, since
     * LiveData.setValue rejects any other thread.
     */
    private val onDetailedLocationResult: (DetailedLocation) -> Unit = {
        hideProgress()
        centerPositionLiveData.value = it
    }

    fun processPosition(coordinates: LatLng) =
        locationProcessor.processPosition(coordinates, onDetailedLocationResult)

    override fun processPosition(
        coordinates: LatLng,
        onDetailedLocationResult: (DetailedLocation) -> Unit
    ) = locationProcessor.processPosition(coordinates, onDetailedLocationResult)
}
