package com.zenlalin.sunamiandroid.flow.main.customers_map.clustering

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

/**
 * Draws each single item with the icon and title its marker builds; clusters keep the default look.
 */
class BaseClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<BaseMarker>
) : DefaultClusterRenderer<BaseMarker>(context, map, clusterManager) {

    /**
     * Runs before a single item's marker goes on the map. The item fills in its own options;
     * clusters use other callbacks.
     */
    override fun onBeforeClusterItemRendered(item: BaseMarker, markerOptions: MarkerOptions) {
        item.updateMarkerOptions(markerOptions)
    }
}
