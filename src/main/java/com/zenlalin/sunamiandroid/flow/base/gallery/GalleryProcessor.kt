/*
 * Contract for a gallery component that loads a customer's images, normally or locally, uploads
 * and removes images, and publishes the list through GalleryLiveData.
 */
package com.zenlalin.sunamiandroid.flow.base.gallery

import androidx.lifecycle.MutableLiveData

import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.models.image.Image

import java.io.File

interface GalleryProcessor {

    fun createNoImage(): Image

    var currentImageType: ImageType

    val currentIdLiveData: MutableLiveData<String>

    val galleryLiveData: GalleryLiveData

    fun loadGallery(customerId: String)

    fun loadGalleryLocal(customerId: String)

    /**
     * imageType defaults to currentImageType when left out.
     */
    fun uploadImage(file: File, imageType: ImageType = currentImageType, customerId: String)

    fun removeImage(image: Image)

}
