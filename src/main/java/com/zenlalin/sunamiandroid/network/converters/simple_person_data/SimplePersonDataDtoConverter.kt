/*
 * Declares the contract for converting the minimal person record, an id and names, between DTO and
 * model.
 */
package com.zenlalin.sunamiandroid.network.converters.simple_person_data

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.simple_person_data.SimplePersonData
import com.zenlalin.sunamiandroid.network.models.simple_person_data.SimplePersonDataDto

interface SimplePersonDataDtoConverter : Converter<SimplePersonDataDto, SimplePersonData>
