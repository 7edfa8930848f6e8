/*
 * Turns a short customer record from the network into the CustomerShort model, handing picture and
 * location to their own converters and flattening the first package into separate package fields.
 * The reverse direction copies only the plain customer fields, so picture, location, package data,
 * account number and payToCashOut are not written back to the DTO.
 */
package com.zenlalin.sunamiandroid.network.converters.customer_short

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.zenlalin.sunamiandroid.network.converters.image.ImageDtoConverter
import com.zenlalin.sunamiandroid.network.converters.location.LocationDtoConverter
import com.zenlalin.sunamiandroid.network.models.customer_short.CustomerShortDto

class CustomerShortConverterImpl(
    private val imageDtoConverter: ImageDtoConverter,
    private val locationDtoConverter: LocationDtoConverter,
) : BaseConverter<CustomerShortDto, CustomerShort>(), CustomerShortConverter {

    override fun convertInToOutReal(inObject: CustomerShortDto): CustomerShort {
        // Location is null-checked here so that a missing location yields null without calling
        // convertInToOut, while the picture below reaches the same result through
        // convertInToOutNullable.
        val locationDto = if (inObject.location != null) {
            locationDtoConverter.convertInToOut(inObject.location)
        } else {
            null
        }
        // Only the first package counts: with packages [A, B] the model gets A's id, name and
        // status, and a null or empty list leaves all three null.
        val pkg = inObject.packages?.firstOrNull()
        return CustomerShort(
            id = inObject.id,
            createdAt = inObject.createdAt,
            updatedAt = inObject.updatedAt,
            email = inObject.email,
            identity = inObject.identity,
            firstName = inObject.firstName,
            lastName = inObject.lastName,
            notes = inObject.notes,
            status = inObject.status,
            flags = inObject.flags,
            picture = imageDtoConverter.convertInToOutNullable(inObject.picture)?.apply {
                // The picture belongs to this customer; inside apply a bare id would be the image's own.
                customerId = inObject.id
            },
            location = locationDto,
            packageId = pkg?.id,
            packageName = pkg?.name,
            productStatus = pkg?.status,
            accountNumber = inObject.accountNumber,
            payToCashOut = inObject.payToCashOut,
        )
    }

    override fun convertOutToInReal(outObject: CustomerShort): CustomerShortDto {
        return CustomerShortDto(
            id = outObject.id,
            createdAt = outObject.createdAt,
            updatedAt = outObject.updatedAt,
            email = outObject.email,
            identity = outObject.identity,
            firstName = outObject.firstName,
            lastName = outObject.lastName,
            notes = outObject.notes,
            status = outObject.status,
            flags = outObject.flags,
        )
    }
}
