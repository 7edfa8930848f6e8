// Stand-in for play-services-auth's GoogleSignInOptions: no Play services sign-in exists here (see GoogleSignInActivity).
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor(internal val idTokenRequested: Boolean) {

    class Builder(options: GoogleSignInOptions) {
        private var idTokenRequested = options.idTokenRequested

        /**
         * Ignores serverClientId; the real builder requests the token for it.
         */
        fun requestIdToken(@Suppress("UNUSED_PARAMETER") serverClientId: String) = apply { idTokenRequested = true }

        // no server auth code is handed out here, and the account always has its email
        fun requestServerAuthCode(@Suppress("UNUSED_PARAMETER") serverClientId: String) = this
        fun requestEmail() = this

        fun build() = GoogleSignInOptions(idTokenRequested)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false)
    }
}
