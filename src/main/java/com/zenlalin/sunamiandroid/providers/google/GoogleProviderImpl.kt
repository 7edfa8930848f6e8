/*
 * Builds a DetailedLocation for a coordinate from a geocoding response. getDetailedInfo fetches
 * the geocoding data and maps it through getDetailedData, which fills each field by calling
 * getByType with a component type name.
 */
package com.zenlalin.sunamiandroid.providers.google

import com.zenlalin.sunamiandroid.models.google_location.DetailedLocation
import com.zenlalin.sunamiandroid.network.models.google.GeoCodingData
import com.zenlalin.sunamiandroid.network.modules.google.GoogleNetworkModule
import com.zenlalin.sunamiandroid.providers.BaseNetworkProvider
import com.zenlalin.sunamiandroid.utils.toSingle
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single

class GoogleProviderImpl(
    override val networkModule: GoogleNetworkModule
) : BaseNetworkProvider<GeoCodingData>(), GoogleProvider {

    override fun getDetailedInfo(latLng: LatLng): Single<DetailedLocation> {
        return networkModule
            .getGeoCodingInfo(latLng)
            .map { getDetailedData(latLng, it) }
            .onErrorResumeNext {
                // Any error from the network call or the mapping is replaced by a location holding
                // only the coordinates, so subscribers get no error.
                DetailedLocation(latLng).toSingle()
            }
    }

    private fun getDetailedData(latLng: LatLng, geoCodingData: GeoCodingData): DetailedLocation {
        val location = DetailedLocation(latLng)
        // A null results list is treated as empty, so every field becomes "".
        val results = geoCodingData.results ?: emptyList()
        location.country = getByType(results, "country")
        location.administrativeArea = getByType(results, "administrative_area_level_1")
        location.city = getByType(results, "locality")
        location.postalCode = getByType(results, "postal_code")
        // Blank parts are dropped before joining: "12" and "Main St" give "12, Main St", a lone
        // route gives "Main St", and neither gives "".
        location.boxAddress = listOf(
            getByType(results, "street_number"),
            getByType(results, "route")
        ).filter { it.isNotBlank() }.joinToString(", ")
        return location
    }

    private fun getByType(results: List<GeoCodingData.Result>, type: String): String {
        // Takes the first result that has a component of this type with a non-null long name, then
        // returns the long name of that result's first component of the type, or "" when no result
        // qualifies.
        return results
            .find {
                it.addressComponents?.any { c ->
                    c.types?.contains(type) == true && c.longName != null
                } == true
            }
            ?.addressComponents
            ?.find {
                it.types?.contains(type) == true
            }?.longName ?: ""
    }
}
