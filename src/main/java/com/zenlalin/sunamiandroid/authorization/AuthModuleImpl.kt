/*
 * Runs sign-in, token refresh, user loading and logout against UserProvider, and keeps the
 * resulting session in PreferencesManager and PermissionsManager, which isLoggedIn and
 * isCompanySelected later read. A signed session passes through processSignedSession, which stores
 * the tokens, then through processSignedUser, which stores the user and settles the current
 * company, and finally through a permission check that clears the session if access is refused.
 */
package com.zenlalin.sunamiandroid.authorization

import com.zenlalin.sunamiandroid.models.session.Session
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionsManager
import com.zenlalin.sunamiandroid.providers.user.UserProvider
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.toSingle
import io.reactivex.Single
import com.zenlalin.sunamiandroid.models.company.Company

/**
 * Purpose: Implements auth module interface.
 */
class AuthModuleImpl(
    private val userProvider: UserProvider,
    private val preferencesManager: PreferencesManager,
    private val permissionManager: PermissionsManager
) : AuthModule {

    override fun isLoggedIn() =
        Single.fromCallable {
            // A user with tokens but no selected company counts as logged out.
            preferencesManager.userId != null &&
                    preferencesManager.token != null &&
                    preferencesManager.isPrivacyPolicyAccepted &&
                    preferencesManager.isCompanySelected
        }!!

    override fun authWithEmailAndPassword(email: String, password: String) =
        userProvider.signInWithEmailAndPassword(email, password).processSignedSession()

    override fun signUpWithEmailAndPassword(email: String, password: String): Single<User> =
        Single.error(NotImplementedError("Not supposed to be implemented in MVP"))

    override fun authWithGoogle(googleToken: String?) =
        googleToken?.let { userProvider.signInGoogle(it).processSignedSession() }
            ?: Single.error(NoTokenException())

    /**
     * The local session is cleared whether the remote sign-out succeeds or fails, and any error
     * still reaches the subscriber.
     */
    override fun logout() =
        userProvider.signOut().doOnComplete { clearSession() }.doOnError { clearSession() }!!

    override fun logoutSync(){
        clearSession()
    }

    /**
     * Refresh passes saveCompany = false, which keeps the existing company choice.
     */
    private fun Single<Session>.processSignedSession(saveCompany: Boolean = true): Single<User> =
        this.doOnSuccess {
            preferencesManager.token = it.token
            preferencesManager.refreshToken = it.refreshToken
        }.map { it.user }!!.processSignedUser(saveCompany)

    private fun Single<User>.processSignedUser(
        saveCompany: Boolean = true, needToLoadPermissions: Boolean = true): Single<User> =
        this.doOnSuccess {
            preferencesManager.currentUser = it
            if (saveCompany) {
                // Zero or one company is chosen automatically: one company becomes current, zero
                // stores null, and both mark the company as selected. Two or more leave the
                // selection to saveCurrentCompany.
                if (it.companies.size < 2) {
                    preferencesManager.currentCompany = it.companies.getOrNull(0)
                    preferencesManager.isCompanySelected = true
                } else
                    preferencesManager.isCompanySelected = false
            }
        }.doOnSuccess { user ->
            preferencesManager.currentCompany?.id?.let { companyId ->
                user.companies.firstOrNull { it.id == companyId }?.let {
                    // Refreshes the stored company from the fresh user's list; a company that is
                    // no longer listed stays stored.
                    preferencesManager.currentCompany = it
                }
            }
        }.doOnSuccess {
            if (preferencesManager.isCompanySelected && needToLoadPermissions)
                // Blocks on a second request that stores permissions, and a NoAccessException from
                // it fails this chain. getMyUser passes needToLoadPermissions = false, so this
                // never recurses.
                getMyUser().blockingGet()
        }

    private fun Single<User>.savePermissions(): Single<User> =
        this.doOnSuccess {
            Logger.d("user permissions", it.permissions.toString())
            permissionManager.permissions = it.permissions
        }.flatMap {
            // A user without AccessEmployeeApp is refused, and the token, user and permissions stored
            // so far are cleared, so the refusal leaves no session.
            return@flatMap if (it.permissions.isNotEmpty() && it.permissions.contains("AccessEmployeeApp"))
                it.toSingle()
            else Single.error<User>(NoAccessException()).doOnError { clearSession() }
        }

    /**
     * currentUser and isPrivacyPolicyAccepted survive this; clearing userId and token already
     * makes isLoggedIn false.
     */
    private fun clearSession() {
        preferencesManager.cookies = null
        preferencesManager.userId = null
        preferencesManager.token = null
        preferencesManager.refreshToken = null
        preferencesManager.currentCompany = null
        preferencesManager.isCompanySelected = false
        permissionManager.permissions = emptyList()
    }

    /**
     * Without a stored refresh token, the call fails with NoTokenException and sends no request.
     */
    override fun refreshToken(): Single<User> =
        preferencesManager.refreshToken?.let {
            return@let userProvider.refreshToken(it).processSignedSession(saveCompany = false)
        } ?: Single.error(NoTokenException())

    override fun getMyUser(): Single<User> {

        // Leaves the company selection untouched, then applies the AccessEmployeeApp check.
        return userProvider.getMyUser().processSignedUser(saveCompany = false, needToLoadPermissions = false).savePermissions()
    }

    override fun saveCurrentCompany(company: Company?) {
        preferencesManager.currentCompany = company
        // Null deselects the company, which makes isLoggedIn false.
        preferencesManager.isCompanySelected = company!=null
    }

    override fun isCompanySelected(): Boolean {
        return preferencesManager.isCompanySelected
    }

    override fun getMyPermissions(): Single<List<String>> {
        // Unlike savePermissions, this stores the list without the AccessEmployeeApp check.
        return userProvider.getMyPermissions().doOnSuccess { permissionManager.permissions = it }
    }

}
