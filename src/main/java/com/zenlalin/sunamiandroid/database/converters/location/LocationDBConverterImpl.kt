/*
 * Copies all ten Location fields into LocationDB and back unchanged, through BaseConverter's
 * convertInToOutReal and convertOutToInReal overrides.
 */
package com.zenlalin.sunamiandroid.database.converters.location

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.location.LocationDB
import com.zenlalin.sunamiandroid.models.location.Location

class LocationDBConverterImpl : BaseConverter<Location, LocationDB>(),
    LocationDBConverter {

    /**
     * The arguments are positional. If neighbouring parameters such as longitude and latitude
     * share a type, reordering LocationDB's constructor would still compile but would store the
     * values in the wrong fields.
     */
    override fun convertInToOutReal(inObject: Location): LocationDB = LocationDB(
        inObject.id,
        inObject.name,
        inObject.longitude,
        inObject.latitude,
        inObject.country,
        inObject.region,
        inObject.locality,
        inObject.postalCode,
        inObject.address,
        inObject.companyId
    )

    /**
     * On load, locationServerId becomes the domain id and locationName becomes the name. Every
     * other field keeps its name.
     */
    override fun convertOutToInReal(outObject: LocationDB): Location = Location(
        outObject.locationServerId,
        outObject.locationName,
        outObject.longitude,
        outObject.latitude,
        outObject.country,
        outObject.region,
        outObject.locality,
        outObject.postalCode,
        outObject.address,
        outObject.companyId
    )
}
