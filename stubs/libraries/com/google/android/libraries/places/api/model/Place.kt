// Stand-in for Places' Place: Google's Places servers can't be reached here; a place the stand-in AutocompleteActivity
// found, with the fields that were asked for.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place internal constructor(val latLng: LatLng?) {
    enum class Field { ID, LAT_LNG }
}
