/*
 * Implements image storage on top of a DAO and a converter. Reads pass the DAO's rows through
 * convertListOutToIn to become Image models, and deletes go straight to the DAO. Each Rx variant
 * wraps or maps the same DAO call as its blocking counterpart, so both paths give the same
 * results.
 */
package com.zenlalin.sunamiandroid.database.repositories.image

import com.zenlalin.sunamiandroid.database.converters.image.ImageDBConverter
import com.zenlalin.sunamiandroid.database.dao.ImageDao
import com.zenlalin.sunamiandroid.database.models.image.ImageDB
import com.zenlalin.sunamiandroid.database.repositories.BaseRepository
import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.models.image.Image
import io.reactivex.Completable
import io.reactivex.Single

class ImageRepositoryImpl(
    override val converter: ImageDBConverter,
    override val dao: ImageDao
) : BaseRepository<Image, ImageDB, ImageDao>(), ImageRepository {

    override fun deleteByCustomerIdSync(id: String) {
        dao.deleteByCustomerId(id)
    }

    override fun deleteByCustomerId(id: String): Completable {
        // fromCallable delays the delete until subscription, so anything the DAO throws reaches
        // the subscriber as an error and not the caller.
        return Completable.fromCallable { deleteByCustomerIdSync(id) }
    }

    override fun deleteByCustomerIdAndImageTypeSync(id: String, type: ImageType) {
        dao.deleteByCustomerIdAndImageType(id, type)
    }

    override fun deleteByCustomerIdAndImageType(id: String, type: ImageType): Completable {
        return Completable.fromCallable { deleteByCustomerIdAndImageTypeSync(id, type) }
    }

    override fun getByCustomerId(id: String): Single<List<Image>> {
        return dao.getByCustomerId(id)
            .map { converter.convertListOutToIn(it) }
    }

    override fun getByCustomerIdSync(id: String): List<Image> {
        return dao.getByCustomerIdSync(id)
            .let { converter.convertListOutToIn(it) }
    }

}
