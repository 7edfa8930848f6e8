/*
 * Declares the two-way converter contract between a network location DTO and the app's location
 * model.
 */
package com.zenlalin.sunamiandroid.network.converters.location

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.location.Location
import com.zenlalin.sunamiandroid.network.models.location.LocationDto

interface LocationDtoConverter : Converter<LocationDto, Location> {
}
