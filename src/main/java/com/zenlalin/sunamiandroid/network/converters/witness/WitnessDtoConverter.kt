package com.zenlalin.sunamiandroid.network.converters.witness

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.witness.Witness
import com.zenlalin.sunamiandroid.network.models.witness.WitnessDto

/**
 * This interface gathers all the methods to convert DTO witness objects into local witness objects.
 */
interface WitnessDtoConverter : Converter<WitnessDto, Witness>
