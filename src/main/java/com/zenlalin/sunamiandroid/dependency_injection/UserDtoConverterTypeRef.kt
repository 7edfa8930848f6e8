/*
 * Captures UserDtoConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.user.UserDtoConverter

import org.kodein.di.TypeReference

class UserDtoConverterTypeRef : TypeReference<UserDtoConverter>()
