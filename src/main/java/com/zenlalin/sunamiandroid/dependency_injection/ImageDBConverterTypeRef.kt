/*
 * Captures ImageDBConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.image.ImageDBConverter

import org.kodein.di.TypeReference

class ImageDBConverterTypeRef : TypeReference<ImageDBConverter>()
