/*
 * Captures WitnessDBConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.witness.WitnessDBConverter

import org.kodein.di.TypeReference

class WitnessDBConverterTypeRef : TypeReference<WitnessDBConverter>()
