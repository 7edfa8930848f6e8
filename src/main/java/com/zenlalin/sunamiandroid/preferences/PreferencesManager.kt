/*
 * Declares the session, company and settings state an implementation keeps, plus helpers that
 * stamp the current company's id onto CompanyRelatedModel objects.
 */
package com.zenlalin.sunamiandroid.preferences

import com.zenlalin.sunamiandroid.models.CompanyRelatedModel
import com.zenlalin.sunamiandroid.models.company.Company
import com.zenlalin.sunamiandroid.models.user.User

interface PreferencesManager {

    var token: String?
    var refreshToken: String?
    var cookies: Set<String>?
    var userId: String?
    var userRole: String?

    var currentCompany: Company?

    var currentUser: User?

    var isCompanySelected: Boolean

    var serverEnums: String?

    var isPrivacyPolicyAccepted: Boolean

    /**
     * Mutates and returns the same model; with no current company it sets companyId to null and
     * overwrites any earlier value.
     */
    fun <T : CompanyRelatedModel> populateWithCurrentCompanyId(model: T): T {
        return model.apply {
            companyId = currentCompany?.id
        }
    }

    /**
     * Unlike the single-model overload, this leaves every item untouched when there is no company
     * id. Otherwise it sets companyId on each item in place and returns the same list.
     */
    fun <T : CompanyRelatedModel> populateWithCurrentCompanyId(models: List<T>): List<T> {
        val companyId = currentCompany?.id
        return companyId?.let {
            models.onEach { it.companyId = companyId }
        } ?: models
    }
}
