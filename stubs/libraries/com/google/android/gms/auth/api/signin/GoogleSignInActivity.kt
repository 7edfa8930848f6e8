// Stand-in for play-services-auth's sign-in screen: no Play services sign-in exists here. The account chooser of a
// device whose only Google account is the one in the Intent (GoogleSignInClient takes it from the system property
// sunami.google.account): it picks that account at once and returns it with the id token "stand-in-google:<email>",
// which the stand-in server accepts for a user it holds; with no account it returns cancelled.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class GoogleSignInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = intent.getStringExtra(EXTRA_ACCOUNT)
        if (email.isNullOrBlank()) {
            setResult(RESULT_CANCELED)
        } else {
            val result = Intent().putExtra(EXTRA_ACCOUNT, email)
            if (intent.getBooleanExtra(EXTRA_ID_TOKEN, false)) result.putExtra(EXTRA_ID_TOKEN, "stand-in-google:$email")
            setResult(RESULT_OK, result)
        }
        finish()
    }

    companion object {
        const val ACCOUNT_PROPERTY = "sunami.google.account"
        const val EXTRA_ACCOUNT = "account"
        const val EXTRA_ID_TOKEN = "idToken"
    }
}
