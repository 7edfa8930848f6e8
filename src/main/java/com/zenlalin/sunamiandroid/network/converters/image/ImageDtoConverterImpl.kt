/*
 * Maps images between the network DTO and the app model. The DTO's type value becomes an image
 * type through toImageType, and the model's type goes back through its value property.
 */
package com.zenlalin.sunamiandroid.network.converters.image

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.enums.toImageType
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.network.models.image.ImageDto

class ImageDtoConverterImpl : BaseConverter<ImageDto, Image>(), ImageDtoConverter {
    /**
     * A null mainUrl becomes an empty string, and uri is always null on this path.
     */
    override fun convertInToOutReal(inObject: ImageDto): Image {
        return Image(
            id = inObject.id,
            mainUrl = inObject.mainUrl ?: "",
            thumbnailUrl = inObject.thumbnailUrl,
            type = inObject.type.toImageType(),
            uri = null
        )
    }

    /**
     * If the model's type is null, the DTO's type is null too.
     */
    override fun convertOutToInReal(outObject: Image): ImageDto {
        return ImageDto(
            id = outObject.id,
            mainUrl = outObject.mainUrl,
            thumbnailUrl = outObject.thumbnailUrl,
            type = outObject.type?.value
        )
    }
}
