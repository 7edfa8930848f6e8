/*
 * Declares the two-way converter contract between a network image DTO and the app's image model.
 */
package com.zenlalin.sunamiandroid.network.converters.image

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.network.models.image.ImageDto

interface ImageDtoConverter : Converter<ImageDto, Image> {
}
