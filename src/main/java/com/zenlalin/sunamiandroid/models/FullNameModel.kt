/*
 * Models with optional names, where fullName joins both with one space and trims the ends.
 */
package com.zenlalin.sunamiandroid.models

import com.zenlalin.sunamiandroid.utils.toStringOrEmpty

interface FullNameModel : Model {
    var firstName: String?
    var lastName: String?

    fun fullName() = listOf(firstName, lastName).map { it.toStringOrEmpty() }.joinToString(" ").trim()
}
