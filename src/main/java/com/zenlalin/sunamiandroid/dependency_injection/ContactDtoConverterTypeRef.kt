/*
 * Captures ContactDtoConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.contact.ContactDtoConverter

import org.kodein.di.TypeReference

class ContactDtoConverterTypeRef : TypeReference<ContactDtoConverter>()
