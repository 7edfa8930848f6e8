/*
 * Kodein type reference for looking up the bound ImageDBConverter by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.image.ImageDBConverter
import org.kodein.di.TypeReference

class ImageDBConverterReference : TypeReference<ImageDBConverter>()
