/*
 * Maps a Contact to a ContactDB and back, field by field, by passing positional constructor
 * arguments inside run so the receiver's properties are read directly.
 */
package com.zenlalin.sunamiandroid.database.converters.contact

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.contact.ContactDB
import com.zenlalin.sunamiandroid.models.contact.Contact

class ContactDBConverterImpl : BaseConverter<Contact, ContactDB>(), ContactDBConverter {

    override fun convertInToOutReal(inObject: Contact): ContactDB {
        return inObject.run {
            // The arguments are positional, so their order must match the ContactDB constructor.
            // The domain id fills the slot that convertOutToInReal later reads back as
            // contactServerId.
            ContactDB(
                    id, name, countryCode, phone, isPrimary,
                    internationalNumber, companyId
            )
        }
    }

    override fun convertOutToInReal(outObject: ContactDB): Contact {
        return outObject.run {
            Contact(
                    contactServerId, name, countryCode, phone, isPrimary,
                    internationalNumber, companyId
            )
        }
    }
}
