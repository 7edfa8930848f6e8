/*
 * Declares the Converter contract between the domain Location and its stored form, LocationDB.
 */
package com.zenlalin.sunamiandroid.database.converters.location

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.location.LocationDB
import com.zenlalin.sunamiandroid.models.location.Location

interface LocationDBConverter : Converter<Location, LocationDB>
