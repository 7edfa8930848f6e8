/*
 * Binds snoozed-flag conversion to the generic Converter contract between FlagOptionsDto and the
 * FlagOptions model.
 */
package com.zenlalin.sunamiandroid.network.converters.customer.snoozed_flag

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.customer.FlagOptions
import com.zenlalin.sunamiandroid.network.models.customer.FlagOptionsDto

interface SnoozedFlagDtoConverter : Converter<FlagOptionsDto, FlagOptions>
