/*
 * Gives network modules a shared base: a subclass supplies an api and a converter. It then chains
 * each call through parseSingleError or parseCompletableError, unwraps the Response with
 * mapWithData, and builds app models with the converter. NetworkErrorParserDelegate does the error
 * parsing.
 */
package com.zenlalin.sunamiandroid.network.modules

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.network.error_parsing.NetworkErrorParser
import com.zenlalin.sunamiandroid.network.error_parsing.NetworkErrorParserDelegate
import com.zenlalin.sunamiandroid.network.models.Response
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

abstract class BaseModule<Api, NetworkModel, Model> :
    NetworkErrorParser by NetworkErrorParserDelegate() {

    protected abstract val api: Api
    protected abstract val converter: Converter<NetworkModel, Model>

    /**
     * Replaces any upstream error with the Single that rxParseSingleError builds for the relogin
     * flag. The flag is true unless the caller passes false.
     */
    protected fun <T> Single<T>.parseSingleError(needToEmitReloginEvent: Boolean = true): Single<T> {
        return onErrorResumeNext(rxParseSingleError<T>(needToEmitReloginEvent))
    }

    protected fun Completable.parseCompletableError(needToEmitReloginEvent: Boolean = true): Completable {
        return onErrorResumeNext(rxParseCompletableError(needToEmitReloginEvent))
    }

    /**
     * Each overload maps a Response to its data field, once for the Single and once per item for
     * the Flowable.
     */
    protected fun <T> Single<Response<T>>.mapWithData(): Single<T> {
        return map { it.getAndProcessData() }
    }

    protected fun <T> Flowable<Response<T>>.mapWithData(): Flowable<T> {
        return map { it.getAndProcessData() }
    }

    private fun <T> Response<T>.getAndProcessData(): T {
        return data
    }

}
