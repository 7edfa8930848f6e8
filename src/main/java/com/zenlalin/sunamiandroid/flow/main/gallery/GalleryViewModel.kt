/*
 * Gives the gallery screen its image operations and live data by handing every property and call
 * to a GalleryProcessor resolved from Kodein, keeping no state of its own. The processor is built
 * from a pair holding this view model, which implements GalleryProcessorCallback, and a fresh
 * GalleryLiveData. Uploads, loads and removals all go through that processor. Results are then
 * observed through galleryLiveData and currentIdLiveData.
 */
package com.zenlalin.sunamiandroid.flow.main.gallery

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.flow.base.gallery.GalleryLiveData
import com.zenlalin.sunamiandroid.flow.base.gallery.GalleryProcessor
import com.zenlalin.sunamiandroid.flow.base.gallery.implementation.GalleryProcessorCallback
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.models.image.Image
import java.io.File
import org.kodein.di.KodeinAware
import org.kodein.di.generic.M
import org.kodein.di.generic.instance

class GalleryViewModel : BaseViewModel(),
    KodeinAware by AppKodeinAwareDelegate,
    GalleryProcessor,
    GalleryProcessorCallback
{
    // Resolved by the Kodein delegate on first access, so each view model gets its own processor
    // and its own GalleryLiveData instance.
    private val galleryProcessor: GalleryProcessor by instance(arg = M(this, GalleryLiveData()))

    // Reads and writes go straight to the processor, so a value set here is the one the processor
    // uses for later uploads.
    override var currentImageType: ImageType
        get() = galleryProcessor.currentImageType
        set(value) {
            galleryProcessor.currentImageType = value
        }

    override val galleryLiveData: GalleryLiveData
        get() = galleryProcessor.galleryLiveData

    override val currentIdLiveData: MutableLiveData<String>
        get() = galleryProcessor.currentIdLiveData

    override fun uploadImage(file: File, type: ImageType, customerId: String) {
        galleryProcessor.uploadImage(file, type, customerId)
    }

    override fun loadGallery(customerId: String) {
        galleryProcessor.loadGallery(customerId)
    }

    override fun removeImage(image: Image) {
        galleryProcessor.removeImage(image)
    }

    override fun loadGalleryLocal(customerId: String) {
        galleryProcessor.loadGalleryLocal(customerId)
    }

    override fun createNoImage(): Image = galleryProcessor.createNoImage()

    override fun onImageRemoved(image: Image) {

    }

    override fun onImageAdded(image: Image) {

    }

    // The list is nullable, so an implementation here must handle a load that produced no list.
    override fun onImagesLoaded(images: List<Image>?) {

    }

}
