/*
 * Maps locations between the network DTO and the app model. The id, name, coordinates and address
 * parts are copied one to one in both directions, with no defaults or conversions. The
 * PreferencesManager is only handed to BaseConverterWithCompanyIdInput, and neither mapping method
 * here reads it.
 */
package com.zenlalin.sunamiandroid.network.converters.location

import com.zenlalin.sunamiandroid.converters.BaseConverterWithCompanyIdInput
import com.zenlalin.sunamiandroid.models.location.Location
import com.zenlalin.sunamiandroid.network.models.location.LocationDto
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

class LocationDtoConverterImpl(
    preferencesManager: PreferencesManager
) : BaseConverterWithCompanyIdInput<LocationDto, Location>(preferencesManager), LocationDtoConverter {
    /**
     * Longitude and latitude are copied as they are, so any unit or range the DTO uses carries
     * straight into the model. Null address parts stay null.
     */
    override fun convertInToOutReal(inObject: LocationDto): Location {
        return Location(
            id = inObject.id,
            name = inObject.name,
            longitude = inObject.longitude,
            latitude = inObject.latitude,
            country = inObject.country,
            region = inObject.region,
            locality = inObject.locality,
            postalCode = inObject.postalCode,
            address = inObject.address
        )
    }

    /**
     * Mirrors the inbound mapping. Every field, including the postal code and address, is copied
     * back unchanged.
     */
    override fun convertOutToInReal(outObject: Location): LocationDto {
        return LocationDto(
            id = outObject.id,
            name = outObject.name,
            longitude = outObject.longitude,
            latitude = outObject.latitude,
            country = outObject.country,
            region = outObject.region,
            locality = outObject.locality,
            postalCode = outObject.postalCode,
            address = outObject.address,
        )
    }
}
