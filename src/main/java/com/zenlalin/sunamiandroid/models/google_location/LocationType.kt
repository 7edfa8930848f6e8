/*
 * Names the address component type strings used in Google geocoding and Places results, so code
 * can pick out parts such as country, locality or postal code.
 */
package com.zenlalin.sunamiandroid.models.google_location

object LocationType {

    const val administrativeAreaLevel1 = "administrative_area_level_1"

    const val administrativeAreaLevel2 = "administrative_area_level_2"

    const val administrativeAreaLevel3 = "administrative_area_level_3"

    const val locality = "locality"

    const val route = "route"

    const val streetNumber = "street_number"

    const val postalCode = "postal_code"

    const val country = "country"
}
