/*
 * Fetches every server enum definition in one GET to "enums", emitted once by the returned Single.
 */
package com.zenlalin.sunamiandroid.network.api

import com.zenlalin.sunamiandroid.network.models.Response
import com.zenlalin.sunamiandroid.network.models.enums.ServerEnumDto

import io.reactivex.Single

import retrofit2.http.GET

interface EnumApi {

    companion object {
        private const val ENUMS = "enums"

    }

    @GET(ENUMS)
    fun getAll(): Single<Response<List<ServerEnumDto>>>
}
