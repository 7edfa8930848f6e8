/*
 * Kodein type reference for the contact DTO converter interface, turned into a token through TT.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.contact.ContactDtoConverter

import org.kodein.di.TypeReference

internal class ContactDtoConverterRef:
    TypeReference<ContactDtoConverter>()
