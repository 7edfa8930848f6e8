/*
 * Declares image lookups and deletions keyed by customer id, each as a blocking call and as an
 * RxJava Single or Completable.
 */
package com.zenlalin.sunamiandroid.database.repositories.image

import com.zenlalin.sunamiandroid.database.repositories.Repository
import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.models.image.Image
import io.reactivex.Completable
import io.reactivex.Single

interface ImageRepository : Repository<Image> {

    fun getByCustomerId(id: String): Single<List<Image>>

    fun getByCustomerIdSync(id: String): List<Image>

    fun deleteByCustomerIdSync(id: String)

    fun deleteByCustomerId(id: String): Completable

    /**
     * Removes only that customer's images of the given type and leaves other types in place.
     */
    fun deleteByCustomerIdAndImageTypeSync(id: String, type: ImageType)

    fun deleteByCustomerIdAndImageType(id: String, type: ImageType): Completable

}
