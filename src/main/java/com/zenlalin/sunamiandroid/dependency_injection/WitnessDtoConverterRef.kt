/*
 * Kodein type reference for the witness DTO converter interface, read through TT.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.witness.WitnessDtoConverter

import org.kodein.di.TypeReference

internal class WitnessDtoConverterRef:
    TypeReference<WitnessDtoConverter>()
