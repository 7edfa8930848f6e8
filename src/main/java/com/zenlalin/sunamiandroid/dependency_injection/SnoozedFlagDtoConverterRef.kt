/*
 * Kodein type reference capturing the snoozed flag DTO converter interface for TT lookups.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.customer.snoozed_flag.SnoozedFlagDtoConverter

import org.kodein.di.TypeReference

internal class SnoozedFlagDtoConverterRef:
    TypeReference<SnoozedFlagDtoConverter>()
