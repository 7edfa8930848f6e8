/*
 * Runs gallery operations through ImageProvider, switching each Rx result to the main thread and
 * writing it into galleryLiveData. Each outcome is also passed to the delegated callback. Each
 * successful load, upload or removal sets the shared need_to_update_customer flag to true. Uploads
 * and removals call showProgress first and hideProgress only on success, sending failures to
 * onCommonError, while loads show no progress and only log errors. Every subscription is
 * registered through addRxSubscription.
 */
package com.zenlalin.sunamiandroid.flow.base.gallery.implementation

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.flow.base.gallery.GalleryLiveData
import com.zenlalin.sunamiandroid.flow.base.gallery.GalleryProcessor
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.providers.image.ImageProvider
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import com.zenlalin.sunamiandroid.utils.files.FilePickerHelper
import java.io.File
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class GalleryProcessorModule(
    private val callback: GalleryProcessorCallback,
    override val galleryLiveData: GalleryLiveData
): GalleryProcessor, KodeinAware by AppKodeinAwareDelegate,
    GalleryProcessorCallback by callback {

    private val imageProvider: ImageProvider by instance()
    /**
     * Shared flag resolved by tag; this class only ever sets it to true and never resets it.
     */
    private val needToUpdateCustomerLiveData: MutableLiveData<Boolean> by instance(tag = "need_to_update_customer")

    override var currentImageType: ImageType = ImageType.CUSTOMER_PICTURE
    /**
     * Holds the id of the most recently uploaded image.
     */
    override val currentIdLiveData = MutableLiveData<String>()

    /**
     * Example: with [A customer picture, B other type], uploading customer picture C yields sorted
     * [B, C], while uploading D of another type yields sorted [A, B, D].
     */
    private val imageUploadSuccess = { image: Image ->
        hideProgress()
        currentIdLiveData.value = image.id
        onImageAdded(image)

        // Only one customer picture is kept, so any earlier one is replaced by the new image, in
        // one update so the gallery never sees a list without it.
        galleryLiveData.value = (galleryLiveData.value.orEmpty()
            .filter { ImageType.CUSTOMER_PICTURE != image.type || it.type != ImageType.CUSTOMER_PICTURE } + image).sorted()

        needToUpdateCustomerLiveData.value = true
    }

    /**
     * A null result or null data clears the gallery to an empty list, passes null to
     * onImagesLoaded and leaves the update flag unset; any error is only logged.
     */
    private val galleryOnCallback = { result: DataResult<List<Image>>?, e: Throwable? ->
        val images = result?.data

        galleryLiveData.value = images ?: emptyList()

        onImagesLoaded(images)

        if (images != null) {
            needToUpdateCustomerLiveData.value = true
        }

        Logger.printStackTrace(e)
    }

    /**
     * Same handling as the online load, except that the offline source emits the list directly.
     */
    private val galleryOnLocalCallback = { images: List<Image>?, e: Throwable? ->
        galleryLiveData.value = images ?: emptyList()

        onImagesLoaded(images)

        if (images != null) {
            needToUpdateCustomerLiveData.value = true
        }

        Logger.printStackTrace(e)
    }

    private val imageRemoveOnSuccess = { image: Image ->
        hideProgress()
        onImageRemoved(image)

        galleryLiveData.removeFromGallery(image)

        needToUpdateCustomerLiveData.value = true
    }

    override fun uploadImage(file: File, type: ImageType, customerId: String) {
        showProgress()

        // The picked file is deleted only after a successful upload, before switching threads; a
        // failed upload leaves it on disk.
        imageProvider
            .uploadImage(file, customerId, type)
            .doOnSuccess { FilePickerHelper.removeFile(file) }
            .transformIoToMain()
            .subscribe(imageUploadSuccess, onCommonError)
            .addRxSubscription()
    }

    override fun loadGallery(customerId: String) {
        // The two-argument subscriber also receives errors, so a failed load empties the gallery
        // instead of reaching onCommonError.
        imageProvider.getCustomerGallery(customerId)
            .transformIoToMain()
            .subscribe(galleryOnCallback)
            .addRxSubscription()
    }

    override fun removeImage(image: Image) {
        showProgress()

        imageProvider.removeImage(image)
            .transformIoToMain()
            .subscribe(imageRemoveOnSuccess, onCommonError)
            .addRxSubscription()
    }

    override fun loadGalleryLocal(customerId: String) {
        imageProvider.getCustomerGalleryOffline(customerId)
            .transformIoToMain()
            .subscribe(galleryOnLocalCallback)
            .addRxSubscription()
    }

    /**
     * Returns synchronously and does not touch the gallery.
     */
    override fun createNoImage(): Image {
        return imageProvider.createNoImage()
    }

}
