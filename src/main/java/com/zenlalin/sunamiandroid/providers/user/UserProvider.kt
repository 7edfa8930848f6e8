/*
 * Defines user and session operations: sign-in, token refresh, sign-out, loading users and
 * permissions, and reading the companies kept on the device.
 */
package com.zenlalin.sunamiandroid.providers.user

import com.zenlalin.sunamiandroid.models.company.Company
import com.zenlalin.sunamiandroid.models.session.Session
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.providers.Provider
import io.reactivex.Completable
import io.reactivex.Single

interface UserProvider : Provider<User> {
    fun signInWithEmailAndPassword(email: String, password: String): Single<Session>
    fun signOut(): Completable
    fun signInGoogle(idToken: String): Single<Session>
    fun refreshToken(refreshToken: String): Single<Session>
    /**
     * Reads stored companies without a network call, so the result reflects the last saved user.
     */
    fun getAllCompaniesLocal(): Single<List<Company>>
    fun getMyUser(): Single<User>
    fun getUserById(id: String): Single<User>
    fun getMyPermissions(): Single<List<String>>
}
