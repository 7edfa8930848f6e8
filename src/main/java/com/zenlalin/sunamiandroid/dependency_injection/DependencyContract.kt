/*
 * Holds the string constants that name Kodein modules and tag bindings, so code that binds a value
 * and code that retrieves it use the same key. A tag separates bindings of the same type, as with
 * the database name String. A lookup whose tag differs from the one it was bound with finds no
 * binding.
 */
package com.zenlalin.sunamiandroid.dependency_injection

object DependencyContract {
    const val API_ENDPOINT = "api_endpoint"
    const val CONVERTER_MODULE = "converter_module"
    const val GOOGLE_API_ENDPOINT = "google_api_endpoint"
    const val GOOGLE = "google"
    const val MARKET_URL = "market_url"
    /**
     * Used as the tag both when the database name String is bound and when it is read back to
     * build the database.
     */
    const val DATABASE_NAME = "database_name"
    /**
     * Passed as the name of the Kodein module that databaseModule() returns.
     */
    const val DATABASE_MODULE = "database_module"
    const val FIRST_NAME_VALIDATOR = "first_name_validator"
    const val LAST_NAME_VALIDATOR = "last_name_validator"
    const val COUNTRY_VALIDATOR = "country_validator"
    const val EMAIL_VALIDATOR = "email_validator"
    const val OCCUPATION_VALIDATOR = "occupation_validator"
    const val IDENTITY_VALIDATOR = "identity_validator"
    const val PASSWORD_VALIDATOR = "password_validator"
    const val PHONE_NAME_VALIDATOR = "phone_name_validator"
    const val VALIDATOR_MODULE = "validator_module"
    const val INTERCEPTORS = "interceptors"
    const val TIMEOUT_IN_SECONDS = "timeout_in_seconds"
    const val MAIN_MODULE = "main_module"
    const val INTERAPTOR_MODULE = "interaptor_module"
    const val PROVIDER_MODULE = "provider_module"
    const val FUTURE_CUSTOMER = "future_customer"
    const val CURRENT_CUSTOMER = "current_customer"
    const val NEED_TO_UPDATE_CUSTOMER = "need_to_update_customer"
    const val NETWORK_MODULE = "network_module"
    /**
     * Passed as the name of the Kodein module that delegateModule() returns.
     */
    const val DELEGATE_MODULE = "delegate_module"
    const val NOTE_UPDATE = "note_update"
    const val NOTE_UPDATE_CUSTOMER_CARD = "note_update_customer_card"
}
