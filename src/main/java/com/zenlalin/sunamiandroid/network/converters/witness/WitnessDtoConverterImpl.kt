/*
 * Converts witness records between the network DTO and the local model: id, identity and names are
 * copied unchanged, and contact lists go through the injected ContactDtoConverter. The preferences
 * manager is only passed on to BaseConverterWithCompanyIdInput.
 */
package com.zenlalin.sunamiandroid.network.converters.witness

import com.zenlalin.sunamiandroid.converters.BaseConverterWithCompanyIdInput
import com.zenlalin.sunamiandroid.models.witness.Witness
import com.zenlalin.sunamiandroid.network.converters.contact.ContactDtoConverter
import com.zenlalin.sunamiandroid.network.models.witness.WitnessDto
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

/**
 * This class provides the implementation to convert DTO witness objects into local witness objects.
 *
 */
class WitnessDtoConverterImpl(
    private val contactDtoConverter: ContactDtoConverter,
    preferencesManager: PreferencesManager
) : BaseConverterWithCompanyIdInput<WitnessDto, Witness>(preferencesManager), WitnessDtoConverter {

    /**
     * A null contacts list becomes an empty list, and null entries are dropped before conversion,
     * so [c1, null, c2] gives two contacts.
     */
    override fun convertInToOutReal(inObject: WitnessDto) = Witness(
        id = inObject.id,
        identity = inObject.identity,
        firstName = inObject.firstName,
        lastName = inObject.lastName,
        contacts = inObject.contacts?.filterNotNull()?.let { contactDtoConverter.convertListInToOut(it) }
            ?: emptyList()
    )

    /**
     * Here the local contacts list goes to the contact converter as it is, with no null filtering.
     */
    override fun convertOutToInReal(outObject: Witness) = WitnessDto(
        id = outObject.id,
        identity = outObject.identity,
        firstName = outObject.firstName,
        lastName = outObject.lastName,
        contacts = contactDtoConverter.convertListOutToIn(outObject.contacts)
    )

}
