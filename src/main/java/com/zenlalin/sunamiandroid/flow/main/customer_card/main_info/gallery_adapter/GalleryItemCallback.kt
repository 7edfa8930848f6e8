/*
 * Event contract between gallery item views and whoever opens, removes or adds images.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.gallery_adapter

import com.zenlalin.sunamiandroid.models.image.Image

interface GalleryItemCallback {
    fun onImageClicked(image: Image, position: Int)
    fun removeImage(image: Image)
    fun onAddImageClicked()
}
