/*
 * Declares the converter contract between the network CustomerCheckDataDto and the
 * CustomerCheckData model, with no members of its own.
 */
package com.zenlalin.sunamiandroid.network.converters.check_data

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.check_data.CustomerCheckData
import com.zenlalin.sunamiandroid.network.models.check_data.CustomerCheckDataDto

interface CustomerCheckDataDtoConverter : Converter<CustomerCheckDataDto, CustomerCheckData>
