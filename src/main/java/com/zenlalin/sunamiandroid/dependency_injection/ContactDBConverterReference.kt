/*
 * Kodein type reference for looking up the bound ContactDBConverter by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.contact.ContactDBConverter
import org.kodein.di.TypeReference

class ContactDBConverterReference : TypeReference<ContactDBConverter>()
