// Stand-in for Places' Autocomplete: Google's Places servers can't be reached here (see AutocompleteActivity).
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {

    /**
     * This stub ignores the mode, and setTypeFilter keeps no filter, unlike Places, which uses the
     * filter to limit its predictions.
     */
    class IntentBuilder(@Suppress("UNUSED_PARAMETER") mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        fun setTypeFilter(@Suppress("UNUSED_PARAMETER") typeFilter: TypeFilter?) = this

        fun build(context: Context): Intent = Intent(context, AutocompleteActivity::class.java)
            .putExtra(AutocompleteActivity.EXTRA_FIELDS, fields.map { it.name }.toTypedArray())
    }

    /** The place AutocompleteActivity returned with RESULT_OK. */
    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place = Place(
        if (intent.hasExtra(AutocompleteActivity.EXTRA_LAT)) {
            LatLng(intent.getDoubleExtra(AutocompleteActivity.EXTRA_LAT, 0.0), intent.getDoubleExtra(AutocompleteActivity.EXTRA_LNG, 0.0))
        } else null
    )
}
