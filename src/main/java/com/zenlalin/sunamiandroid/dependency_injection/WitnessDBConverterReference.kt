/*
 * Kodein type reference for looking up the bound WitnessDBConverter by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.witness.WitnessDBConverter
import org.kodein.di.TypeReference

class WitnessDBConverterReference : TypeReference<WitnessDBConverter>()
