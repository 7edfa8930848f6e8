/*
 * Captures WitnessDtoConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.witness.WitnessDtoConverter

import org.kodein.di.TypeReference

class WitnessDtoConverterTypeRef : TypeReference<WitnessDtoConverter>()
