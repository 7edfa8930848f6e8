/*
 * Copies a minimal person record (id, first name, last name) between DTO and model.
 * PaymentDtoConverterImpl relies on it for customers and the employee.
 */
package com.zenlalin.sunamiandroid.network.converters.simple_person_data

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.models.simple_person_data.SimplePersonData
import com.zenlalin.sunamiandroid.network.models.simple_person_data.SimplePersonDataDto

class SimplePersonDataDtoConverterImpl : BaseConverter<SimplePersonDataDto, SimplePersonData>(),
    SimplePersonDataDtoConverter {

    /**
     * Copies id, firstName and lastName unchanged into the model.
     */
    override fun convertInToOutReal(inObject: SimplePersonDataDto): SimplePersonData {
        return SimplePersonData(
            id = inObject.id,
            firstName = inObject.firstName,
            lastName = inObject.lastName
        )
    }

    /**
     * Copies the same three fields unchanged back into the DTO.
     */
    override fun convertOutToInReal(outObject: SimplePersonData): SimplePersonDataDto {
        return SimplePersonDataDto(
            id = outObject.id,
            firstName = outObject.firstName,
            lastName = outObject.lastName
        )
    }

}
