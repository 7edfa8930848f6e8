/*
 * Declares the user network contract for authentication and user lookups. Sign-in and token
 * refresh each return a Session. The user lookups return User models, permissions come back as
 * plain strings, and signOut returns a Completable.
 */
package com.zenlalin.sunamiandroid.network.modules.user

import com.zenlalin.sunamiandroid.models.session.Session
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.network.modules.NetworkModule

import io.reactivex.Completable
import io.reactivex.Single

interface UserNetworkModule : NetworkModule<User> {
    fun signInGoogle(idToken: String): Single<Session>
    fun signInWithEmailAndPassword(email: String, password: String): Single<Session>
    fun signOut(): Completable
    fun refreshToken(refreshToken: String): Single<Session>
    fun getMyUser(): Single<User>
    fun getUserById(id: String): Single<User>
    fun getMyPermissions(): Single<List<String>>
}
