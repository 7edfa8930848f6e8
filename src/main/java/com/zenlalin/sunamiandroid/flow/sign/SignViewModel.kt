/*
 * Gives the sign flow a logout action by delegating AuthModule to AuthDelegate.
 */
package com.zenlalin.sunamiandroid.flow.sign

import com.zenlalin.sunamiandroid.authorization.AuthDelegate
import com.zenlalin.sunamiandroid.authorization.AuthModule
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel

class SignViewModel : BaseViewModel(), AuthModule by AuthDelegate() {

    fun provideLogout() {
        // Both the result and any error are ignored; the subscription is handed to
        // addRxSubscription.
        logout().subscribe({}, {}).also {
            addRxSubscription(it)
        }
    }
}
