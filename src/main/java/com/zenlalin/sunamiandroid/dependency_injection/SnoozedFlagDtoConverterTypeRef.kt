/*
 * Subclassing TypeReference keeps SnoozedFlagDtoConverter as a runtime type token for Kodein
 * bindings.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.customer.snoozed_flag.SnoozedFlagDtoConverter

import org.kodein.di.TypeReference

class SnoozedFlagDtoConverterTypeRef : TypeReference<SnoozedFlagDtoConverter>()
