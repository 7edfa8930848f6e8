/*
 * Copies Image fields into ImageDB and back one for one, overriding BaseConverter's two conversion
 * hooks without changing any value.
 */
package com.zenlalin.sunamiandroid.database.converters.image

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.image.ImageDB
import com.zenlalin.sunamiandroid.models.image.Image

class ImageDBConverterImpl : BaseConverter<Image, ImageDB>(), ImageDBConverter {

    /**
     * The arguments are positional, so their order must match ImageDB's constructor. The domain id
     * fills the first slot and is read back as imageServerId.
     */
    override fun convertInToOutReal(inObject: Image): ImageDB = ImageDB(
        inObject.id,
        inObject.mainUrl,
        inObject.thumbnailUrl,
        inObject.type,
        inObject.customerId
    )

    override fun convertOutToInReal(outObject: ImageDB): Image = Image(
        outObject.imageServerId,
        outObject.mainUrl,
        outObject.thumbnailUrl,
        outObject.imageType,
        outObject.customerId
    )
}
