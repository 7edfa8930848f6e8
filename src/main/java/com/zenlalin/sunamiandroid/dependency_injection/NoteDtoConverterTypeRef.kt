/*
 * Captures NoteDtoConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.note.NoteDtoConverter

import org.kodein.di.TypeReference

class NoteDtoConverterTypeRef : TypeReference<NoteDtoConverter>()
