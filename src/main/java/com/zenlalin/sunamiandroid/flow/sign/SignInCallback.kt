/*
 * Navigation requests the sign-in screen sends to its host activity.
 */
package com.zenlalin.sunamiandroid.flow.sign

interface SignInCallback {
    fun openMain()
    fun openSignUp()
    fun openSignInAnother()
}
