// Stand-in for play-services-base's ApiException: Google Play services can't run here; a failed call and its status code.
package com.google.android.gms.common.api

/**
 * Takes a bare code; the real one takes a Status.
 */
class ApiException(val statusCode: Int) : Exception(statusCode.toString())
