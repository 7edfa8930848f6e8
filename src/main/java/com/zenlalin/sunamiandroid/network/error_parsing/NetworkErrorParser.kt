package com.zenlalin.sunamiandroid.network.error_parsing

import io.reactivex.Completable
import io.reactivex.Single

/**
 * This interface handle the logic of parsing errors sent by the API
 */
interface NetworkErrorParser {

    /**
     * This function is called when you want to get an exception based on error response when working with Single
     *
     * @param needToEmitReloginEvent To check wether or not to emit a relogin event when the user is unauthorized
     * @return : Returns an exception based on the error response
     */
    fun <T> rxParseSingleError(needToEmitReloginEvent: Boolean = true): (Throwable) -> Single<T>

    /**
     * This function is called when you want to get an exception based on error response when working with Completable
     *
     * @param needToEmitReloginEvent To check whether or not to emit a relogin event when the user is unauthorized
     * @return : Returns an exception based on the error response
     */
    fun rxParseCompletableError(needToEmitReloginEvent: Boolean = true): (Throwable) -> Completable

}
