/*
 * Value-equal user record, in which first and last names may be null.
 */
package com.zenlalin.sunamiandroid.database.models.user

data class UserDB(
    var userServerId: String,

    var email: String,

    var firstName: String?,

    var lastName: String?,

    var userRole: String
)
