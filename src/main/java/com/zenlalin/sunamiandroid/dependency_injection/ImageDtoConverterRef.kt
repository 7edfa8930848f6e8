/*
 * Kodein type reference capturing the image DTO converter interface for lookups through TT.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.image.ImageDtoConverter

import org.kodein.di.TypeReference

internal class ImageDtoConverterRef:
    TypeReference<ImageDtoConverter>()
