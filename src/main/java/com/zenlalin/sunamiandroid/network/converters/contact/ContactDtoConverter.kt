/*
 * Declares the converter contract between network ContactDto objects and the app's Contact model.
 */
package com.zenlalin.sunamiandroid.network.converters.contact

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.contact.Contact
import com.zenlalin.sunamiandroid.network.models.contact.ContactDto

interface ContactDtoConverter : Converter<ContactDto, Contact>
