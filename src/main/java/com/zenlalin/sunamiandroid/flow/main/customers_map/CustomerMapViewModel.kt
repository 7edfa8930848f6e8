/*
 * Loads customers for the map by sending the inherited search filters, plus a map center and a
 * radius, to the customer provider. centerPosition and distance are set from outside and read
 * again on every load. A null center sends null coordinates.
 */
package com.zenlalin.sunamiandroid.flow.main.customers_map

import com.zenlalin.sunamiandroid.flow.base.search.SearchType
import com.zenlalin.sunamiandroid.flow.base.search.SearchViewModel
import com.zenlalin.sunamiandroid.gps.GpsLiveData
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single
import org.kodein.di.generic.instance

class CustomerMapViewModel : SearchViewModel(SearchType.CUSTOMERS) {

    companion object {
        /**
         * The radius floor: a null distance or one below this is raised to it. For example, 400
         * becomes 1000.0, while 2500 stays 2500.0.
         */
        const val MIN_RADIUS = 1000L
    }

    /**
     * Resolved from the Kodein container when first accessed.
     */
    val gpsLiveData: GpsLiveData by instance()

    var centerPosition: LatLng? = null
    var distance: Long? = null


    /**
     * Unset rate bounds default to 0 and 100, and a missing employee sends a null id.
     */
    override fun getLoadSubscription(limit: Int, offset: Int): Single<List<CustomerShort>> =
            customerProvider.getByMapFilter(
                    limit = limit,
                    offset = offset,
                    search = searchQuery,
                    from = fromDate,
                    to = toDate,
                    minRate = minRate ?: 0,
                    maxRate = maxRate ?: 100,
                    employeeId = employee?.id,
                    flags = customerFlags,
                    statuses = customerStatuses,
                    productStatuses = productStatuses,
                    sortBy = sortBy,
                    sortType = sortType,
                    longitude = centerPosition?.longitude,
                    latitude = centerPosition?.latitude,
                    // A missing or too small radius falls back to the minimum one
                    radius = (distance?.takeIf { it >= MIN_RADIUS } ?: MIN_RADIUS).toDouble(),
                    excludeSnoozed = excludeSnoozed
            )

}
