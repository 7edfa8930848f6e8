/*
 * MainCustomerInfoViewModel creates this live data for its gallery processor and supplies the
 * customer id and the load call it uses.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info

import com.zenlalin.sunamiandroid.flow.base.gallery.GalleryLiveData
import com.zenlalin.sunamiandroid.models.image.Image

// Keeps images sorted and loads the customer's gallery when first observed
class MainCustomerInfoViewModelGalleryLiveData(private val model: MainCustomerInfoViewModel) : GalleryLiveData() {


    override fun setValue(value: List<Image>?) {
        // Lists are sorted by the images' natural order, and a null value stays null.
        super.setValue(value?.sorted())
    }

    override fun onActive() {
        super.onActive()
        // A value that is already set prevents reloading on reactivation. No load starts while the
        // holder has no id.
        if (value == null)
            model.customerInfoHolder.id?.let{
                model.loadGallery(it)
            }
    }


}
