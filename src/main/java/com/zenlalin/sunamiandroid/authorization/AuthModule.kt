package com.zenlalin.sunamiandroid.authorization

import com.zenlalin.sunamiandroid.models.company.Company
import com.zenlalin.sunamiandroid.models.user.User
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Purpose: Interface that will hide behind it logic to authenticate user.
 * Will handle basics - log in, log out, and session creation.
 */
interface AuthModule {

    /**
     * Sign in [User] with email-password pair. If login was successful stores the session tokens and returns
     * the [User] object.
     */
    fun authWithEmailAndPassword(email: String, password: String): Single<User>

    /**
     * Sign up [User] with email-password pair.
     */
    fun signUpWithEmailAndPassword(email: String, password: String): Single<User>

    /**
     * Signs in [User] with a Google token. Returns the signed in [User] object.
     */
    fun authWithGoogle(googleToken: String?): Single<User>

    /**
     * Whether there is a user signed into the app.
     */
    fun isLoggedIn(): Single<Boolean>

    /**
     * Logouts [User] from the app, and clears session information. (including cookies, tokens, company and
     * permissions)
     */
    fun logout(): Completable

    /**
     * Update [User] auth token. Should be done to prolong session. Will return [User] object with updated session
     * information.
     */
    fun refreshToken(): Single<User>

    /**
     * Loads the current [User] and saves its data and permissions.
     */
    fun getMyUser(): Single<User>

    /**
     * Sets [company] to be now active.
     * Save that [User] has chosen the [company] in shared preferences.
     * This method should be called by [User] when he has chosen the company to log in into.
     */
    fun saveCurrentCompany(company: Company?)

    /**
     * Is company already selected by [User].
     */
    fun isCompanySelected(): Boolean

    /**
     * Gets permissions of current [User]
     */
    fun getMyPermissions(): Single<List<String>>

    /**
     * Logout without Single
     */
    fun logoutSync()
}
