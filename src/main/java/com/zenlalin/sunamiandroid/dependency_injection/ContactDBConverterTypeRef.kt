/*
 * Captures ContactDBConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.contact.ContactDBConverter

import org.kodein.di.TypeReference

class ContactDBConverterTypeRef : TypeReference<ContactDBConverter>()
