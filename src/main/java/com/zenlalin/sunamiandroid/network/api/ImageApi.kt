/*
 * Declares the Retrofit calls for customer gallery images. uploadImage has to succeed before
 * addToGallery, because the link step works on the stored file. The gallery is then read as a
 * list, and entries are deleted by customer id and file id. The delete returns a Completable that
 * carries no body.
 */
package com.zenlalin.sunamiandroid.network.api

import com.zenlalin.sunamiandroid.network.models.Response
import com.zenlalin.sunamiandroid.network.models.image.ImageDto
import com.zenlalin.sunamiandroid.network.requests.GalleryAddRequest

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Uploads a file first, then links it to a customer's
 * gallery.
 */
interface ImageApi {

    companion object {
        private const val IMAGES = "files"
        private const val CUSTOMERS = "customers"
    }

    @Multipart
    @POST(IMAGES)
    fun uploadImage(@Part image: MultipartBody.Part): Single<Response<ImageDto>>

    @POST("$CUSTOMERS/{Id}/gallery")
    fun addToGallery(
        @Path("Id") id: String,
        @Body body: GalleryAddRequest,
    ): Single<Response<ImageDto>>

    @GET("$CUSTOMERS/{Id}/gallery")
    fun getCustomerGallery(
        @Path("Id") id: String,
    ): Single<Response<List<ImageDto>>>

    /**
     * Retrofit fills the two path segments by placeholder name, not by argument order. The
     * Completable completes on a 2xx reply and ignores any body.
     */
    @DELETE("$CUSTOMERS/{Id}/gallery/{fileId}")
    fun removeFromCustomerGallery(
        @Path("Id") customerId: String?,
        @Path("fileId") fileId: String,
    ): Completable
}
