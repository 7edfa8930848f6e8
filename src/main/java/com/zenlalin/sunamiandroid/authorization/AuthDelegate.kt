/*
 * Forwards every AuthModule call unchanged to an AuthModule obtained through Kodein, so callers
 * can create it directly rather than look the module up. It holds no state of its own; all
 * results, errors and side effects come from the injected module.
 */
package com.zenlalin.sunamiandroid.authorization

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.models.company.Company
import com.zenlalin.sunamiandroid.models.user.User
import io.reactivex.Single
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Purpose: Make access to authorization module simple.
 */
class AuthDelegate : AuthModule, KodeinAware by AppKodeinAwareDelegate {

    /**
     * Resolved from the container that AppKodeinAwareDelegate supplies; Kodein's property delegate
     * looks it up lazily, so a missing binding fails at the first call, not at construction.
     */
    private val authModule: AuthModule by instance()

    override fun authWithEmailAndPassword(email: String, password: String) =
        authModule.authWithEmailAndPassword(email, password)

    override fun signUpWithEmailAndPassword(email: String, password: String) =
        authModule.signUpWithEmailAndPassword(email, password)

    override fun authWithGoogle(googleToken: String?) =
        authModule.authWithGoogle(googleToken)

    override fun isLoggedIn() =
        authModule.isLoggedIn()

    override fun logout() =
        authModule.logout()

    override fun refreshToken() =
        authModule.refreshToken()

    override fun getMyUser(): Single<User> =
        authModule.getMyUser()

    override fun saveCurrentCompany(company: Company?) =
        authModule.saveCurrentCompany(company)

    override fun isCompanySelected() =
        authModule.isCompanySelected()

    override fun getMyPermissions() =
        authModule.getMyPermissions()

    override fun logoutSync() {
        authModule.logoutSync()
    }
}
