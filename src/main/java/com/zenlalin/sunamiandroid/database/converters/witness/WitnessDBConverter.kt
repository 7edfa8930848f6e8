package com.zenlalin.sunamiandroid.database.converters.witness

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.witness.WitnessDB
import com.zenlalin.sunamiandroid.models.witness.Witness

/** Для конвертации Witness <-> WitnessDB. */
interface WitnessDBConverter: Converter<Witness, WitnessDB>
