/*
 * Binds one gallery cell in one of two modes: an image with its type label and an optional remove
 * icon, or a placeholder for adding a new image. bindItem picks the mode and records it in
 * isNoImage. onClick later reads that flag and the image kept in the view tags to decide which
 * GalleryItemCallback method to call. Holders are reused, so every bind must reset visibility for
 * the new item.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.gallery_adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.models.image.NoImage
import com.zenlalin.sunamiandroid.utils.loadImage
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews

class ImageHolder(itemView: View, private val callback: GalleryItemCallback)
    : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val ivPhoto: AppCompatImageView = itemView.findViewById(R.id.ivPhoto)
    private val ivNoPhoto: AppCompatImageView = itemView.findViewById(R.id.ivNoPhoto)
    private val ivRemovePhoto: AppCompatImageView = itemView.findViewById(R.id.ivRemovePhoto)

    private val vData: View = itemView.findViewById(R.id.vData)
    private val vRemovePhoto: View = itemView.findViewById(R.id.vRemovePhoto)
    private val tvDesc: AppCompatTextView = itemView.findViewById(R.id.tvDesc)
    private val vPhoto: View

    /**
     * Set on every bind and read when a click arrives, so a recycled holder acts on its current
     * item's mode.
     */
    private var isNoImage = false

    init {
        vPhoto = itemView.findViewById(R.id.vPhoto)
        setOnClickListenerToViews(vPhoto, ivRemovePhoto)
    }

    fun bindItem(image: Image, isEditable: Boolean) {
        isNoImage = image is NoImage
        if (isNoImage)
            showNoImage()
        else
            showImage(image, isEditable)
    }

    private fun showNoImage() {
        ivNoPhoto.visibility = View.VISIBLE
        ivPhoto.visibility = View.GONE
        vData.visibility = View.GONE

        ivRemovePhoto.visibility = View.GONE
        vRemovePhoto.visibility = View.GONE
    }

    private fun showImage(image: Image, isEditable: Boolean) {
        ivNoPhoto.visibility = View.GONE
        ivPhoto.visibility = View.VISIBLE
        vData.visibility = View.VISIBLE

        ivRemovePhoto.visibility = View.VISIBLE
        vRemovePhoto.visibility = View.VISIBLE

        ivPhoto.loadImage(image.thumbnailOrOriginalIfNull, R.drawable.bg_gallery_item_background)

        // A null type leaves the description empty.
        tvDesc.text = image.type?.getNameForDisplay(tvDesc.context)

        // Stored in the tags so the click handlers can recover the bound image from the view
        // itself.
        vPhoto.tag = image
        ivRemovePhoto.tag = image

        // This overrides the VISIBLE set above. When the cell is not editable only the icon is
        // hidden; vRemovePhoto stays visible.
        ivRemovePhoto.visibility = if (isEditable) View.VISIBLE else View.GONE
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivRemovePhoto -> removePhoto()
            R.id.vPhoto -> processClick()
        }
    }

    /**
     * A placeholder cell asks for a new image. A real one reports its image with the current
     * adapter position, which RecyclerView gives as NO_POSITION if the holder is no longer bound
     * to an item.
     */
    private fun processClick() {
        if (isNoImage) {
            callback.onAddImageClicked()
        } else {
            val image = vPhoto.tag as? Image
            image?.let { callback.onImageClicked(it, adapterPosition) }
        }
    }

    private fun removePhoto() {
        // The image is read from vPhoto's tag, and nothing is reported if that tag is not an
        // Image.
        val image = vPhoto.tag as? Image
        image?.let { callback.removeImage(it) }
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup, callback: GalleryItemCallback): ImageHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val view = inflater.inflate(R.layout.item_customer_gallery, parent, false)
            return ImageHolder(view, callback)
        }
    }
}
