/*
 * Feeds a list of Image items into ImageHolder cells and passes the same edit mode to every bind.
 * Each holder event is relayed to the outer callback unchanged.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.gallery_adapter

import android.content.Context
import android.view.ViewGroup

import com.zenlalin.sunamiandroid.flow.base.adapters.BaseRecyclerViewAdapter
import com.zenlalin.sunamiandroid.models.image.Image

class ImageRecyclerAdapter(context: Context, private val isEditable: Boolean,
                           private val callback: GalleryItemCallback)
    : BaseRecyclerViewAdapter<Image, ImageHolder>(context) , GalleryItemCallback {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        // The adapter passes itself as the holder callback, so every item event goes through its
        // forwarding methods below.
        return ImageHolder.newInstance(inflater, parent, this)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        holder.bindItem(get(position), isEditable)
    }

    override fun onAddImageClicked() {
        callback.onAddImageClicked()
    }

    override fun onImageClicked(image: Image, position: Int) {
        callback.onImageClicked(image, position)
    }

    override fun removeImage(image: Image) {
        callback.removeImage(image)
    }
}
