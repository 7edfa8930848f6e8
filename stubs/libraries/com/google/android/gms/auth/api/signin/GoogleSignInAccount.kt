// Stand-in for play-services-auth's GoogleSignInAccount: no Play services sign-in exists here (see GoogleSignInActivity).
package com.google.android.gms.auth.api.signin

/**
 * Holds only the id token; the library's account also has email and name.
 */
class GoogleSignInAccount internal constructor(val idToken: String?)
