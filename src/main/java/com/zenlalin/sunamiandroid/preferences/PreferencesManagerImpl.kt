/*
 * Reads and writes the session fields as single SharedPreferences entries. Each getter reads its
 * key with a fallback, and each setter goes through edit, which commits synchronously. String
 * setters remove the key on null instead of storing anything, so a later read gives null again.
 * currentUser and currentCompany are built from several keys and are null unless their id key
 * exists.
 */
package com.zenlalin.sunamiandroid.preferences

import android.content.SharedPreferences
import com.zenlalin.sunamiandroid.enums.toListOfProductPaymentTypes
import com.zenlalin.sunamiandroid.enums.toReadableString
import com.zenlalin.sunamiandroid.models.company.Company
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.preferences.PreferencesContract.Company as CompanyKeys
import com.zenlalin.sunamiandroid.preferences.PreferencesContract.Enums as EnumKeys
import com.zenlalin.sunamiandroid.preferences.PreferencesContract.User as UserKeys

/**
 * Keeps the session in the given preferences, one key of PreferencesContract per field. The
 * current user and company are stored field by field; the user's company list and permissions are
 * not kept here (PermissionsManager keeps the permissions).
 */
class PreferencesManagerImpl(private val preferences: SharedPreferences) : PreferencesManager {

    override var token: String?
        get() = preferences.getString(UserKeys.TOKEN, null)
        set(value) = edit { putOrRemove(UserKeys.TOKEN, value) }

    override var refreshToken: String?
        get() = preferences.getString(UserKeys.REFRESH_TOKEN, null)
        set(value) = edit { putOrRemove(UserKeys.REFRESH_TOKEN, value) }

    override var cookies: Set<String>?
        get() = preferences.getStringSet(UserKeys.COOKIES, null)
        set(value) = edit { if (value == null) remove(UserKeys.COOKIES) else putStringSet(UserKeys.COOKIES, value) }

    override var userId: String?
        get() = preferences.getString(UserKeys.USER_ID, null)
        set(value) = edit { putOrRemove(UserKeys.USER_ID, value) }

    override var userRole: String?
        get() = preferences.getString(UserKeys.USER_ROLE, null)
        set(value) = edit { putOrRemove(UserKeys.USER_ROLE, value) }

    // Setting the user also sets userId and userRole, which are the same stored fields.
    override var currentUser: User?
        get() {
            // Without a stored id there is no user, even if an email or names are still stored.
            val id = userId ?: return null
            // A missing email or role becomes an empty string, not null.
            return User(
                id,
                preferences.getString(UserKeys.EMAIL, null).orEmpty(),
                preferences.getString(UserKeys.FIRST_NAME, null),
                preferences.getString(UserKeys.LAST_NAME, null),
                userRole.orEmpty()
            )
        }
        set(value) = edit {
            // All five keys change in one commit, so a null user clears every field, including
            // userId and userRole.
            putOrRemove(UserKeys.USER_ID, value?.id)
            putOrRemove(UserKeys.EMAIL, value?.email)
            putOrRemove(UserKeys.FIRST_NAME, value?.firstName)
            putOrRemove(UserKeys.LAST_NAME, value?.lastName)
            putOrRemove(UserKeys.USER_ROLE, value?.userRole)
        }

    override var currentCompany: Company?
        get() {
            // The company id alone decides whether there is a company; other missing values fall
            // back to empty strings, false, 0 and a snoozing period of 30.
            val id = preferences.getString(CompanyKeys.ID, null) ?: return null
            return Company(
                id,
                preferences.getString(CompanyKeys.NAME, null).orEmpty(),
                preferences.getString(CompanyKeys.COUNTRY, null).orEmpty(),
                preferences.getString(CompanyKeys.DEFAULT_CURRENCY, null).orEmpty(),
                preferences.getBoolean(CompanyKeys.ACCEPT_CASH_PAYMENTS, false),
                preferences.getBoolean(CompanyKeys.ACCEPT_FARMER_LOAN_PAYMENTS, false),
                preferences.getFloat(CompanyKeys.DEFAULT_MAX_EMPLOYEE_DEBT, 0f).toDouble(),
                preferences.getString(CompanyKeys.SUPPORTED_PRODUCT_PAYMENT_TYPES, null).orEmpty()
                    .toListOfProductPaymentTypes(),
                preferences.getInt(CompanyKeys.SNOOZED_PERIOD, 30)
            )
        }
        set(value) = edit {
            // Clearing removes each company key listed here but leaves IS_SELECTED, which
            // isCompanySelected sets separately.
            if (value == null) {
                listOf(
                    CompanyKeys.ID, CompanyKeys.NAME, CompanyKeys.COUNTRY, CompanyKeys.DEFAULT_CURRENCY,
                    CompanyKeys.ACCEPT_CASH_PAYMENTS, CompanyKeys.ACCEPT_FARMER_LOAN_PAYMENTS,
                    CompanyKeys.DEFAULT_MAX_EMPLOYEE_DEBT, CompanyKeys.SUPPORTED_PRODUCT_PAYMENT_TYPES,
                    CompanyKeys.SNOOZED_PERIOD
                ).forEach { remove(it) }
            } else {
                putString(CompanyKeys.ID, value.id)
                putString(CompanyKeys.NAME, value.name)
                putString(CompanyKeys.COUNTRY, value.country)
                putString(CompanyKeys.DEFAULT_CURRENCY, value.defaultCurrencyCode)
                putBoolean(CompanyKeys.ACCEPT_CASH_PAYMENTS, value.acceptCashPayments)
                putBoolean(CompanyKeys.ACCEPT_FARMER_LOAN_PAYMENTS, value.acceptFarmerLoanPayments)
                // The debt is stored as a Float, so it comes back with float precision; for
                // example, 0.1 reads back as about 0.10000000149.
                putFloat(CompanyKeys.DEFAULT_MAX_EMPLOYEE_DEBT, value.defaultMaxEmployeeDebt.toFloat())
                // The payment type list is stored as one string that the getter parses with
                // toListOfProductPaymentTypes, so the two conversions must agree on the format.
                putString(CompanyKeys.SUPPORTED_PRODUCT_PAYMENT_TYPES, value.supportedProductPaymentType.toReadableString())
                putInt(CompanyKeys.SNOOZED_PERIOD, value.snoozingPeriod)
            }
        }

    override var isCompanySelected: Boolean
        get() = preferences.getBoolean(CompanyKeys.IS_SELECTED, false)
        set(value) = edit { putBoolean(CompanyKeys.IS_SELECTED, value) }

    override var serverEnums: String?
        get() = preferences.getString(EnumKeys.SERVER_ENUMS, null)
        set(value) = edit { putOrRemove(EnumKeys.SERVER_ENUMS, value) }

    override var isPrivacyPolicyAccepted: Boolean
        get() = preferences.getBoolean(UserKeys.PRIVACY_POLICY, false)
        set(value) = edit { putBoolean(UserKeys.PRIVACY_POLICY, value) }

    /**
     * Opens one editor per call and commits it on the calling thread, so every put in a block
     * lands together and a read right after sees it.
     */
    private fun edit(block: SharedPreferences.Editor.() -> Unit) {
        preferences.edit().apply(block).commit()
    }

    /**
     * Leaves keys absent rather than stored as null, which matches the getters' null fallback.
     */
    private fun SharedPreferences.Editor.putOrRemove(key: String, value: String?) {
        if (value == null) remove(key) else putString(key, value)
    }
}
