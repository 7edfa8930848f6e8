/*
 * Captures SessionDtoConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.session.SessionDtoConverter

import org.kodein.di.TypeReference

class SessionDtoConverterTypeRef : TypeReference<SessionDtoConverter>()
