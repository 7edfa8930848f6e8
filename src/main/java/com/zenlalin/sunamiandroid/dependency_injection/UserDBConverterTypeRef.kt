/*
 * Captures UserDBConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.user.UserDBConverter

import org.kodein.di.TypeReference

class UserDBConverterTypeRef : TypeReference<UserDBConverter>()
