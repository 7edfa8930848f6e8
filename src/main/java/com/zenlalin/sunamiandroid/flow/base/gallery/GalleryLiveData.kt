/*
 * LiveData that holds a list of gallery images. Each edit copies the current list, changes the
 * copy and publishes it, so observers always receive a new list.
 */
package com.zenlalin.sunamiandroid.flow.base.gallery

import androidx.lifecycle.MutableLiveData

import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.models.image.Image

open class GalleryLiveData : MutableLiveData<List<Image>>() {

    fun addToGallery(image: Image) {
        val currentImages = value?.toMutableList() ?: mutableListOf()

        currentImages.add(image)
        value = currentImages.sorted()
    }

    fun removeFromGallery(image: Image) {
        // With no list set yet, removal does nothing, while addToGallery starts a new list.
        value?.toMutableList()?.apply {
            remove(image)
            sort()

            value = this
        }
    }

    fun removeByType(type: ImageType) {
        value?.let { images ->
            value = images.filter {
                it.type != type
            }
        }
    }

}
