/*
 * Kodein type reference for looking up the bound SnoozedFlagDBConverter instance by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.flag_options.SnoozedFlagDBConverter
import org.kodein.di.TypeReference

class SnoozedFlagDBConverterReference : TypeReference<SnoozedFlagDBConverter>()
