/*
 * Captures the concrete UserDtoConverterImpl, not its interface, as a Kodein type token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.user.UserDtoConverterImpl

import org.kodein.di.TypeReference

class UserDtoConverterImplTypeRef : TypeReference<UserDtoConverterImpl>()
