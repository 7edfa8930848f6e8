/*
 * Captures ServerEnumConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.server_enums.ServerEnumConverter

import org.kodein.di.TypeReference

class ServerEnumConverterTypeRef : TypeReference<ServerEnumConverter>()
