/*
 * The three outcomes of comparing a store version with the installed one.
 */
package com.zenlalin.sunamiandroid.version_check.enums

enum class UpdateStatus {
    NEED_UPDATE,
    CAN_BE_UPDATED,
    NOT_NEED_UPDATE
}
