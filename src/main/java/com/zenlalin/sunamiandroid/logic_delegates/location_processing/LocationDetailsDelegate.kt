/*
 * Resolves coordinates into a DetailedLocation through the injected GoogleProvider. Progress
 * display, error handling and subscription tracking are delegated to the BusinessLogicHelper
 * passed in.
 */
package com.zenlalin.sunamiandroid.logic_delegates.location_processing

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.BusinessLogicHelper
import com.zenlalin.sunamiandroid.models.google_location.DetailedLocation
import com.zenlalin.sunamiandroid.providers.google.GoogleProvider
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import com.google.android.gms.maps.model.LatLng

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class LocationDetailsDelegate(private val businessLogicHelper: BusinessLogicHelper) : LocationDetailsProcessor, KodeinAware by AppKodeinAwareDelegate, BusinessLogicHelper by businessLogicHelper {

    private val googleProvider by instance<GoogleProvider>()

    override fun processPosition(coordinates: LatLng, onDetailedLocationResult: (DetailedLocation) -> Unit) {
        // Progress is shown before the request starts, and this method never hides it itself.
        showProgress()
        // The result goes straight to the caller's callback and failures go to onCommonError.
        // addRxSubscription hands the subscription to the helper.
        googleProvider.getDetailedInfo(coordinates)
            .transformIoToMain()
            .subscribe(onDetailedLocationResult, onCommonError)
            .addRxSubscription()
    }
}
