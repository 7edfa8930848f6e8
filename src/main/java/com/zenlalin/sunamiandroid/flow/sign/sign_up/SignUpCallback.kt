/*
 * Declares a sign-up callback type that adds nothing to SignInCallback.
 */
package com.zenlalin.sunamiandroid.flow.sign.sign_up

import com.zenlalin.sunamiandroid.flow.sign.SignInCallback

interface SignUpCallback : SignInCallback
