/*
 * Declares image calls scoped to one customer: uploading a file as a given ImageType, listing that
 * customer's gallery and removing one image from it.
 */
package com.zenlalin.sunamiandroid.network.modules.image

import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.network.modules.NetworkModule

import io.reactivex.Single

import java.io.File

interface ImageNetworkModule : NetworkModule<Image> {

    fun uploadImage(file: File, customerId: String, type: ImageType): Single<Image>

    fun getCustomerGallery(customerId: String): Single<List<Image>>

    fun removeImage(image: Image): Single<Image>
}
