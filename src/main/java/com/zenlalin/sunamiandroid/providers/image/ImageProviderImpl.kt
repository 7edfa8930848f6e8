/*
 * Keeps customer images consistent between the network module and the local repository. Uploads
 * and removals go to the network first, and the repository is then updated with what the network
 * returns. The gallery is fetched online and replaces the customer's cached images. When that
 * fetch fails with a network error, the cached images are used instead.
 */
package com.zenlalin.sunamiandroid.providers.image

import com.zenlalin.sunamiandroid.database.repositories.image.ImageRepository
import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.models.image.NoImage
import com.zenlalin.sunamiandroid.network.modules.image.ImageNetworkModule
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.providers.BaseProvider
import io.reactivex.Single
import java.io.File

class ImageProviderImpl(
    override val networkModule: ImageNetworkModule,
    override val repository: ImageRepository
) : BaseProvider<Image>(), ImageProvider {

    override fun uploadImage(file: File, customerId: String, type: ImageType): Single<Image> {
        return networkModule
            .uploadImage(file, customerId, type)
            .doOnSuccess {
                // For CUSTOMER_PICTURE, the customer's earlier images of that type are deleted
                // before the new one is inserted, so only the latest such picture stays cached.
                if (type == ImageType.CUSTOMER_PICTURE) {
                    repository.deleteByCustomerIdAndImageTypeSync(customerId, type)
                }
            }
            .compose(repository.insertTransformer())
    }

    override fun getCustomerGallery(customerId: String): Single<DataResult<List<Image>>> {
        return getCustomerGalleryOnline(customerId).onNetworkErrorResumeNext(
            getCustomerGalleryOffline(customerId)
        )
    }

    override fun getCustomerGalleryOffline(customerId: String): Single<List<Image>> {
        return repository.getByCustomerId(customerId)
    }

    override fun createNoImage(): NoImage {
        return NoImage()
    }

    override fun removeImage(image: Image): Single<Image> {
        // The local delete runs only after the network removal succeeds, so a failed call leaves
        // the repository unchanged.
        return networkModule
            .removeImage(image)
            .flatMap { repository.delete(it) }
    }

    private fun getCustomerGalleryOnline(customerId: String): Single<List<Image>> {
        return networkModule
            .getCustomerGallery(customerId)
            .doOnSuccess {
                // This runs only on a successful fetch. The old cache is cleared so that images
                // gone from the server also disappear locally, while a failed fetch keeps the
                // cache for the offline fallback.
                repository.deleteByCustomerIdSync(customerId)
            }
            .flatMap {
                repository.insert(it)
            }
    }
}
