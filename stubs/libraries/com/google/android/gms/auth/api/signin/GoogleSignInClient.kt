// Stand-in for play-services-auth's GoogleSignInClient: no Play services sign-in exists here (see GoogleSignInActivity).
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor(private val activity: Activity, private val options: GoogleSignInOptions) {

    /** Opens the stand-in account chooser with the device's account: the system property sunami.google.account. */
    val signInIntent: Intent
        get() = Intent(activity, GoogleSignInActivity::class.java)
            .putExtra(GoogleSignInActivity.EXTRA_ACCOUNT, System.getProperty(GoogleSignInActivity.ACCOUNT_PROPERTY))
            .putExtra(GoogleSignInActivity.EXTRA_ID_TOKEN, options.idTokenRequested)

    // nothing is kept between sign-ins here, so there is nothing to revoke
    fun revokeAccess(): Task<Void> = Tasks.forResult(null)
}
