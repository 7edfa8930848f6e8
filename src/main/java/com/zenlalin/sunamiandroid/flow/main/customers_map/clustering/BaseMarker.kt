/*
 * Base for map cluster items: keeps a mutable position that it hands to the clustering library,
 * reports no title or snippet, and leaves the marker type and marker styling to subclasses.
 */
package com.zenlalin.sunamiandroid.flow.main.customers_map.clustering

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterItem

abstract class BaseMarker(
    private var position: LatLng
) : ClusterItem {

    abstract val type: MarkerType

    override fun getPosition(): LatLng = position

    fun setPosition(position: LatLng) {
        this.position = position
    }

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    abstract fun updateMarkerOptions(markerOptions: MarkerOptions)

}
