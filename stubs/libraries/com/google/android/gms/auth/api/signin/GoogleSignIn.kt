// Stand-in for play-services-auth's GoogleSignIn: no Play services sign-in exists here (see GoogleSignInActivity).
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    private const val SIGN_IN_CANCELLED = 12501

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(activity, options)

    /** The account GoogleSignInActivity returned, or ApiException(12501) when it returned none (cancelled). */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val email = data?.getStringExtra(GoogleSignInActivity.EXTRA_ACCOUNT)
            ?: return Tasks.forException(ApiException(SIGN_IN_CANCELLED))
        return Tasks.forResult(GoogleSignInAccount(data.getStringExtra(GoogleSignInActivity.EXTRA_ID_TOKEN)))
    }
}
