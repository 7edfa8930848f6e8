package com.zenlalin.sunamiandroid.providers.image

import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.models.image.NoImage
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.providers.Provider
import io.reactivex.Single
import java.io.File

/**
 * Provider of customer images, combining network calls with the local image repository.
 */
interface ImageProvider : Provider<Image> {

    /**
     * Uploads the picture [file] to the network for the given
     * [customerId] and [type].
     *
     * @param file       the file that contains the image.
     * @param customerId the customer id.
     * @param type       the image type.
     *
     * @return a single resolving to the image details.
     */
    fun uploadImage(file: File, customerId: String, type: ImageType): Single<Image>

    /**
     * Gets the online and offline images for the given [customerId].
     *
     * @param customerId the customer id.
     *
     * @return a single resolving to the list of images.
     */
    fun getCustomerGallery(customerId: String): Single<DataResult<List<Image>>>

    /**
     * Gets the offline images for the given [customerId].
     *
     * @param customerId the customer id.
     *
     * @return a single resolving to the list of images.
     */
    fun getCustomerGalleryOffline(customerId: String): Single<List<Image>>

    /**
     * Gets the [NoImage] object.
     *
     * @return a [NoImage] instance with dummy data.
     */
    fun createNoImage(): NoImage

    /**
     * Removes the given [image] from the network, then from database.
     *
     * @param image the image to be removed.
     *
     * @return a single resolving to the removed image.
     */
    fun removeImage(image: Image): Single<Image>

}
