/*
 * Captures ImageDtoConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.image.ImageDtoConverter

import org.kodein.di.TypeReference

class ImageDtoConverterTypeRef : TypeReference<ImageDtoConverter>()
