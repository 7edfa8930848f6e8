/*
 * Subclassing TypeReference keeps SnoozedFlagDBConverter as a runtime type token for Kodein
 * bindings.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.flag_options.SnoozedFlagDBConverter

import org.kodein.di.TypeReference

class SnoozedFlagDBConverterTypeRef : TypeReference<SnoozedFlagDBConverter>()
