/*
 * Captures LocationDBConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.location.LocationDBConverter

import org.kodein.di.TypeReference

class LocationDBConverterTypeRef : TypeReference<LocationDBConverter>()
