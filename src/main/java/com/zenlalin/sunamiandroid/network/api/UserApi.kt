/*
 * Declares the Retrofit calls for the signed-in user. A SessionDto is obtained in one of three
 * ways: email and password, a Google sign-in, or a refresh request. The interface also reads the
 * current user and their permissions, looks up a user under the employees path, and signs out. The
 * "me" calls carry no id in the path.
 */
package com.zenlalin.sunamiandroid.network.api

import com.zenlalin.sunamiandroid.network.models.Response
import com.zenlalin.sunamiandroid.network.models.session.SessionDto
import com.zenlalin.sunamiandroid.network.models.user.UserDto
import com.zenlalin.sunamiandroid.network.requests.RefreshTokenRequest
import com.zenlalin.sunamiandroid.network.requests.SignInEmeilPasswordRequest
import com.zenlalin.sunamiandroid.network.requests.SignInGoogleRequest

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface UserApi {

    companion object {
        private const val USERS = "users"
        private const val EMPLOYEES = "employees"
    }


    @POST("$USERS/sign-in")
    fun signInWithEmailAndPassword(
        @Body body: SignInEmeilPasswordRequest,
    ): Single<Response<SessionDto>>

    @POST("$USERS/sign-in-with-google")
    fun signInWithGoogle(
        @Body body: SignInGoogleRequest,
    ): Single<Response<SessionDto>>

    @POST("$USERS/refresh")
    fun refreshToken(
        @Body body: RefreshTokenRequest,
    ): Single<Response<SessionDto>>

    @GET("$USERS/me/permissions")
    fun getMyPermissions(): Single<Response<List<String>>>

    @GET("$USERS/me")
    fun getMyUser(): Single<Response<UserDto>>

    /**
     * Reads employees/{Id} but parses the body as UserDto, whereas EmployeeApi.getEmployeeById
     * uses EmployeeDto for the same path.
     */
    @GET("$EMPLOYEES/{Id}")
    fun getUserById(
        @Path("Id") id: String,
    ): Single<Response<UserDto>>

    /**
     * Completable: only success or failure is reported, and no body is read.
     */
    @POST("$USERS/sign-out")
    fun signOut(): Completable
}
