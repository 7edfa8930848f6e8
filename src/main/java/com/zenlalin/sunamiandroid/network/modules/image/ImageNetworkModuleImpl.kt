/*
 * Implements the image calls over ImageApi, unwrapping replies with the BaseModule helpers and
 * converting ImageDto to Image. An upload takes two requests in a row: the file goes up first, and
 * the id it returns is then added to the customer's gallery. Each Image handed out carries the
 * customerId it was fetched for, and removeImage later sends that id back.
 */
package com.zenlalin.sunamiandroid.network.modules.image

import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.network.api.ImageApi
import com.zenlalin.sunamiandroid.network.converters.image.ImageDtoConverter
import com.zenlalin.sunamiandroid.network.models.image.ImageDto
import com.zenlalin.sunamiandroid.network.modules.BaseModule
import com.zenlalin.sunamiandroid.network.requests.GalleryAddRequest
import com.zenlalin.sunamiandroid.utils.files.FilePickerHelper

import io.reactivex.Single

import java.io.File

class ImageNetworkModuleImpl(
        override val api: ImageApi,
        override val converter: ImageDtoConverter
) : BaseModule<ImageApi, ImageDto, Image>(), ImageNetworkModule {

    companion object {
        private const val IMAGE_NAME = "image"
    }

    /**
     * Building the multipart inside map defers that work until subscription, so a failure there
     * arrives as an error of the Single. In this chain, parseSingleError is applied only after the
     * gallery step.
     */
    override fun uploadImage(file: File, customerId: String, type: ImageType): Single<Image> = Single.just(file)
            .map { FilePickerHelper.getMultipartFromFileUri(file, IMAGE_NAME) }
            .flatMap { api.uploadImage(image = it) }
            .mapWithData()
            .flatMap { imageBean -> api.addToGallery(customerId, GalleryAddRequest(imageBean.id, type())) }
            .parseSingleError()
            .mapWithData()
            .map { converter.convertInToOut(it) }
            .doOnSuccess { it.customerId = customerId }

    override fun getCustomerGallery(customerId: String): Single<List<Image>> {
        return api.getCustomerGallery(id = customerId)
                .parseSingleError()
                .mapWithData()
                .map { converter.convertListInToOut(it) }
                .doOnSuccess { images -> images.forEach { it.customerId = customerId } }
    }

    /**
     * Once the server completes, this emits the same Image instance that was passed in, so the
     * caller can tell which item was removed.
     */
    override fun removeImage(image: Image): Single<Image> = api.removeFromCustomerGallery(customerId = image.customerId, fileId = image.id)
            .parseCompletableError()
            .toSingle { image }

}
