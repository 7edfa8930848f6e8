/*
 * Declares the gallery events reported back: a full load with a possibly null list, and single
 * image additions and removals.
 */
package com.zenlalin.sunamiandroid.flow.base.gallery.implementation

import com.zenlalin.sunamiandroid.flow.base.BusinessLogicHelper
import com.zenlalin.sunamiandroid.models.image.Image

interface GalleryProcessorCallback : BusinessLogicHelper {

    fun onImagesLoaded(images: List<Image>?)

    fun onImageAdded(image: Image)

    fun onImageRemoved(image: Image)

}
