/*
 * Kodein type reference for looking up the bound LocationDBConverter by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.location.LocationDBConverter
import org.kodein.di.TypeReference

class LocationDBConverterReference : TypeReference<LocationDBConverter>()
