/*
 * Declares the Converter contract that pairs the domain FlagOptions with its stored form,
 * FlagOptionsDB, for snoozed customer flags.
 */
package com.zenlalin.sunamiandroid.database.converters.flag_options

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.flag_options.FlagOptionsDB
import com.zenlalin.sunamiandroid.models.customer.FlagOptions

interface SnoozedFlagDBConverter :
    Converter<FlagOptions, FlagOptionsDB>
