/*
 * Reverse-geocodes a LatLng through GoogleApi as a "lat,lng" string with a fixed key, and turns
 * transport errors and any non-OK status into the same ApiException.
 */
package com.zenlalin.sunamiandroid.network.modules.google

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.network.api.GoogleApi
import com.zenlalin.sunamiandroid.network.exceptions.ApiException
import com.zenlalin.sunamiandroid.network.models.google.GeoCodingData
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.toSingle
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single

class GoogleNetworkModuleImpl(
        private val googleApi: GoogleApi
) : GoogleNetworkModule {

    companion object {
        private const val OK_RESULT = "OK"
        private const val NO_RESULTS = "no results from google"
        /**
         * Read once, when the companion object is first used, and then reused for every request.
         */
        private val GOOGLE_API_KEY = getStringApp(R.string.google_apikey_for_geo)

    }

    /**
     * Transport errors are logged and replaced before the status check runs, so a reply with a
     * non-OK status fails with the same message but is not logged.
     */
    override fun getGeoCodingInfo(latLng: LatLng): Single<GeoCodingData> = googleApi.getGeoCodingInfo(latLng = latLng.toApiStr(), apiKey = GOOGLE_API_KEY)
            .onErrorResumeNext { Logger.printStackTrace(it); Single.error { ApiException(NO_RESULTS) } }
            .flatMap { if (it.status == OK_RESULT) it.toSingle() else Single.error { ApiException(NO_RESULTS) } }

    /**
     * For LatLng(1.5, 2.25) this gives "1.5,2.25".
     */
    fun LatLng.toApiStr(): String = "$latitude,$longitude"

}
