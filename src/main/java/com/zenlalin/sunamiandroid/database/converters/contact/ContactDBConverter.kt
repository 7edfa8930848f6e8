/*
 * Declares the converter contract between the Contact domain model and its ContactDB database row.
 */
package com.zenlalin.sunamiandroid.database.converters.contact

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.contact.ContactDB
import com.zenlalin.sunamiandroid.models.contact.Contact

interface ContactDBConverter : Converter<Contact, ContactDB>
