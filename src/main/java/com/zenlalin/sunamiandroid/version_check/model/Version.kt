/*
 * A three-part version that prints as major.minor.patch and gets an update status by comparing its
 * parts in order with another version. The receiver is treated as the newer candidate. A higher
 * major or minor gives NEED_UPDATE, a higher patch alone gives CAN_BE_UPDATED, and an equal or
 * lower version gives NOT_NEED_UPDATE.
 */
package com.zenlalin.sunamiandroid.version_check.model

import com.zenlalin.sunamiandroid.version_check.enums.UpdateStatus

interface Version {
    val majorVersion: Int
    val minorVersion: Int
    val patchVersion: Int
    val fullVersion: String get() = "$majorVersion.$minorVersion.$patchVersion"

    fun compateForUpdate(anotherVersion: Version): UpdateStatus {
        if (majorVersion > anotherVersion.majorVersion) {
            return UpdateStatus.NEED_UPDATE
        }
        if (majorVersion < anotherVersion.majorVersion) {
            return UpdateStatus.NOT_NEED_UPDATE
        }

        if (minorVersion > anotherVersion.minorVersion) {
            return UpdateStatus.NEED_UPDATE
        }
        if (minorVersion < anotherVersion.minorVersion) {
            return UpdateStatus.NOT_NEED_UPDATE
        }


        // This is reached only when major and minor match, so 3.4.5 against 3.4.4 gives
        // CAN_BE_UPDATED.
        if (patchVersion > anotherVersion.patchVersion) {
            return UpdateStatus.CAN_BE_UPDATED
        }

        return UpdateStatus.NOT_NEED_UPDATE
    }
}
