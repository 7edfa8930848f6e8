/*
 * Gates actions on entities that exist only locally. invokeIfEntityExistOnServer runs lambda when
 * isOfflineEntity is false. Otherwise it shows message as an alert through messageCallback.
 */
package com.zenlalin.sunamiandroid.models

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.MessageCallback
import com.zenlalin.sunamiandroid.getStringApp

interface OfflineSupportable {
    var isOfflineEntity: Boolean

    fun <T> invokeIfEntityExistOnServer(
        message: String = getStringApp(R.string.action_is_not_allowed_in_offline),
        messageCallback: MessageCallback,
        lambda: () -> T
    ) {
        if (isOfflineEntity.not()) {
            lambda()
        } else {
            messageCallback.showAlert(message)
        }
    }
}
