package com.zenlalin.sunamiandroid.network.error_parsing

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * This class is an delegate class used to implement the [NetworkErrorParser] interface
 */
class NetworkErrorParserDelegate : NetworkErrorParser, KodeinAware by AppKodeinAwareDelegate {

    /**
     * Resolved lazily from the app Kodein container on first use. The binding must point to an
     * implementation other than this delegate, or every call would forward to itself.
     */
    private val networkErrorParser: NetworkErrorParser by instance()

    /**
     * This function is called when you want to get an exception based on error response when working with Single
     *
     * @param needToEmitReloginEvent To check wether or not to emit a relogin event when the user is unauthorized
     * @return : Returns an exception based on the error response
     */
    override fun <T> rxParseSingleError(needToEmitReloginEvent: Boolean) =
        networkErrorParser.rxParseSingleError<T>(needToEmitReloginEvent)

    /**
     * This function is called when you want to get an exception based on error response when working with Completable
     *
     * @param needToEmitReloginEvent To check whether or not to emit a relogin event when the user is unauthorized
     * @return : Returns an exception based on the error response
     */
    override fun rxParseCompletableError(needToEmitReloginEvent: Boolean) =
        networkErrorParser.rxParseCompletableError(needToEmitReloginEvent)
}
