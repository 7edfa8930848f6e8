/*
 * Holds an optional map camera position, which is null until set.
 */
package com.zenlalin.sunamiandroid.models.saved_map_position

import com.google.android.gms.maps.model.CameraPosition

data class SavedMapPosition(var mapPosition: CameraPosition? = null)
