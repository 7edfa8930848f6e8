/*
 * Implements the user network calls by wrapping each UserApi request, passing the response through
 * BaseModule's parseSingleError and mapWithData, and then converting it. Session responses go
 * through sessionDtoConverter, while user responses use the inherited converter. Both sign-in
 * calls turn off the relogin event, and the other error-parsed calls keep the default.
 */
package com.zenlalin.sunamiandroid.network.modules.user

import com.zenlalin.sunamiandroid.models.session.Session
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.network.api.UserApi
import com.zenlalin.sunamiandroid.network.converters.session.SessionDtoConverter
import com.zenlalin.sunamiandroid.network.converters.user.UserDtoConverter
import com.zenlalin.sunamiandroid.network.models.session.SessionDto
import com.zenlalin.sunamiandroid.network.models.user.UserDto
import com.zenlalin.sunamiandroid.network.modules.BaseModule
import com.zenlalin.sunamiandroid.network.requests.RefreshTokenRequest
import com.zenlalin.sunamiandroid.network.requests.SignInEmeilPasswordRequest
import com.zenlalin.sunamiandroid.network.requests.SignInGoogleRequest

import io.reactivex.Completable
import io.reactivex.Single

class UserNetworkModuleImpl(
    override val api: UserApi,
    override val converter: UserDtoConverter,
    private val sessionDtoConverter: SessionDtoConverter
) : BaseModule<UserApi, UserDto, User>(), UserNetworkModule {

    /**
     * needToEmitReloginEvent = false because no session exists yet while signing in.
     */
    override fun signInGoogle(idToken: String): Single<Session> =
        api.signInWithGoogle(SignInGoogleRequest(idToken))
            .parseSingleError(needToEmitReloginEvent = false)
            .mapWithData()
            .map { sessionDtoConverter.convertInToOut(it) }

    /**
     * Uses the same chain and relogin flag as Google sign-in, but sends the email and password
     * together in one request body.
     */
    override fun signInWithEmailAndPassword(email: String, password: String): Single<Session> =
        api.signInWithEmailAndPassword(SignInEmeilPasswordRequest(email, password))
            .parseSingleError(needToEmitReloginEvent = false)
            .mapWithData()
            .map { sessionDtoConverter.convertInToOut(it) }

    override fun signOut(): Completable {
        // Completes immediately without a network call
        return Completable.complete()
    }

    /**
     * Unlike the other network calls here, this chain has no parseSingleError step, so API errors
     * reach mapWithData and the subscriber without that handling.
     */
    override fun refreshToken(refreshToken: String): Single<Session> =
        api.refreshToken(RefreshTokenRequest(refreshToken))
            .mapWithData()
            .map { sessionDtoConverter.convertInToOut(it) }

    override fun getMyUser(): Single<User> = api.getMyUser()
        .parseSingleError()
        .mapWithData()
        .map { converter.convertInToOut(it) }

    override fun getUserById(id: String): Single<User> = api.getUserById(id)
        .parseSingleError()
        .mapWithData()
        .map { converter.convertInToOut(it) }

    /**
     * There is no conversion step, so the permission strings are returned exactly as mapWithData
     * emits them.
     */
    override fun getMyPermissions(): Single<List<String>> = api.getMyPermissions()
        .parseSingleError()
        .mapWithData()

}
