/*
 * Maps check results both ways between the network DTO and the app model, copying only each
 * message. Both directions follow the same rules, so an entry without a message is dropped rather
 * than kept empty.
 */
package com.zenlalin.sunamiandroid.network.converters.check_data

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.models.check_data.CheckData
import com.zenlalin.sunamiandroid.models.check_data.CustomerCheckData
import com.zenlalin.sunamiandroid.network.models.check_data.CheckDataDto
import com.zenlalin.sunamiandroid.network.models.check_data.CustomerCheckDataDto

class CustomerCheckDataDtoConverterImpl :
    BaseConverter<CustomerCheckDataDto, CustomerCheckData>(),
    CustomerCheckDataDtoConverter {

    /**
     * Email and identity become null when the source or its message is null. A null phone list
     * stays null and an empty one stays empty. For example, three entries, one null and one with a
     * null message, give a one-element list.
     */
    override fun convertInToOutReal(inObject: CustomerCheckDataDto): CustomerCheckData {
        return CustomerCheckData(
            email = inObject.email?.message?.let { CheckData(message = it) },
            identity = inObject.identity?.message?.let { CheckData(message = it) },
            phoneNumbers = inObject.phoneNumbers
                ?.asSequence()
                ?.filterNotNull()
                ?.filter { it.message != null }
                ?.map { CheckData(message = it.message) }
                ?.toList()
        )
    }

    /**
     * Mirrors convertInToOutReal, so a round trip keeps messages but loses message-less entries.
     */
    override fun convertOutToInReal(outObject: CustomerCheckData): CustomerCheckDataDto {
        return CustomerCheckDataDto(
            email = outObject.email?.message?.let { CheckDataDto(message = it) },
            identity = outObject.identity?.message?.let { CheckDataDto(message = it) },
            phoneNumbers = outObject.phoneNumbers
                ?.asSequence()
                ?.filterNotNull()
                ?.filter { it.message != null }
                ?.map { CheckDataDto(message = it.message) }
                ?.toList()
        )
    }
}
