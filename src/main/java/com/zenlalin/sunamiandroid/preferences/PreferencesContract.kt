/*
 * Holds the key strings for stored preferences, grouped by topic into nested objects for
 * permissions, the user session and profile, the selected company, and server enums.
 */
package com.zenlalin.sunamiandroid.preferences

@Suppress("ConstPropertyName")
object PreferencesContract {

    object Permissions {
        const val PERMISSIONS = "permissions"
    }

    /**
     * Every value in this object is currently distinct; keep new keys unique so that two settings
     * sharing a store cannot overwrite each other.
     */
    object User {
        const val TOKEN = "token"
        const val REFRESH_TOKEN = "refresh_token"
        const val COOKIES = "cookies"
        const val EMAIL = "user_email"
        const val USER_ID = "user_id"
        const val USER_ROLE = "user_role"
        const val FIRST_NAME = "user_first_name"
        const val LAST_NAME = "user_last_name"
        const val PRIVACY_POLICY = "privacy_policy"
    }

    object Company {
        const val NAME = "company_name"
        const val ID = "company_id"
        const val COUNTRY = "company_country"
        const val DEFAULT_CURRENCY = "company_default_currency"
        const val DEFAULT_MAX_EMPLOYEE_DEBT = "company_default_max_employee_debt"
        const val IS_SELECTED = "company_is_selected"
        /**
         * These two keys lack the company_ prefix that the other Company keys use, so check new
         * keys against them as well.
         */
        const val SUPPORTED_PRODUCT_PAYMENT_TYPES = "supported_product_payment_types"
        const val SNOOZED_PERIOD = "snoozed_period"
        const val ACCEPT_CASH_PAYMENTS = "company_accept_cash_payments"
        const val ACCEPT_FARMER_LOAN_PAYMENTS = "company_accept_farmer_loan_payments"
    }

    object Enums {
        const val SERVER_ENUMS = "server_enums"
    }
}
