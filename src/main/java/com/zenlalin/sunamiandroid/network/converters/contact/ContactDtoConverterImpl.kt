/*
 * Maps contacts between the network DTO and the app model field by field, deriving the local phone
 * number on the way in.
 */
package com.zenlalin.sunamiandroid.network.converters.contact

import com.zenlalin.sunamiandroid.converters.BaseConverterWithCompanyIdInput
import com.zenlalin.sunamiandroid.models.contact.Contact
import com.zenlalin.sunamiandroid.network.models.contact.ContactDto
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

class ContactDtoConverterImpl(
    preferencesManager: PreferencesManager
) : ContactDtoConverter, BaseConverterWithCompanyIdInput<ContactDto, Contact>(
    preferencesManager
) {

    /**
     * The phone is the international number without "+" and the country code: countryCode 254 with
     * +254712345678 gives 712345678. A number without that prefix is kept whole. A null isPrimary
     * becomes false.
     */
    override fun convertInToOutReal(inObject: ContactDto): Contact = Contact(
        id = inObject.id,
        name = inObject.name,
        countryCode = inObject.countryCode,
        phone = inObject.internationalNumber.removePrefix("+${inObject.countryCode}"),
        isPrimary = inObject.isPrimary ?: false,
        internationalNumber = inObject.internationalNumber,
    )

    /**
     * Fields are copied back unchanged, and the phone is not rebuilt from internationalNumber.
     */
    override fun convertOutToInReal(outObject: Contact): ContactDto = ContactDto(
        id = outObject.id,
        name = outObject.name,
        countryCode = outObject.countryCode,
        phone = outObject.phone,
        isPrimary = outObject.isPrimary,
        internationalNumber = outObject.internationalNumber,
    )
}
