/*
 * Helpers that try a network source first and fall back to local data only when the failure is a
 * NoNetworkException or ServerException; any other error passes through unchanged. Successful
 * values are wrapped by toResultData and tagged NETWORK or OFFLINE, so callers can tell where the
 * data came from. Subclasses supply both a network module, via BaseNetworkProvider, and a
 * repository. One helper is synchronous and takes lambdas, while the other two compose RxJava
 * Singles. They differ in what they log and in which error reaches the subscriber when the local
 * source also fails.
 */
package com.zenlalin.sunamiandroid.providers

import com.zenlalin.sunamiandroid.database.repositories.Repository
import com.zenlalin.sunamiandroid.network.exceptions.NoNetworkException
import com.zenlalin.sunamiandroid.network.exceptions.ServerException
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.no_network.ResultType.NETWORK
import com.zenlalin.sunamiandroid.no_network.ResultType.OFFLINE
import com.zenlalin.sunamiandroid.no_network.toResultData
import com.zenlalin.sunamiandroid.utils.Logger

import io.reactivex.Single

abstract class BaseProvider<ModelType>: BaseNetworkProvider<ModelType>() {

    protected abstract val repository: Repository<ModelType>

    /**
     * Synchronous variant: a network value is tagged NETWORK. After a network or server error the
     * optional local lambda runs. A missing lambda or a null local value rethrows the original
     * exception.
     */
    protected fun <DataType> invokeFromNetworkOrLocal(
            networkLambda: () -> DataType,
            localLambda: (() -> DataType?)? = null
    ): DataResult<DataType> {
        return try {
            networkLambda().toResultData(NETWORK)
        } catch (exception: Exception) {
            when (exception) {
                is NoNetworkException, is ServerException -> {
                    // An exception thrown by the local lambda is not caught here, so it propagates
                    // in place of the network exception.
                    val local: DataType? = localLambda?.invoke()
                    local?.toResultData(OFFLINE) ?: throw exception
                }
                else -> throw exception
            }
        }
    }

    protected fun <DataType> invokeFromNetworkOrLocalRxSingle(
            networkSingle: Single<DataType>,
            localSingle: Single<DataType>
    ): Single<DataResult<DataType>> {
        return networkSingle
                .map { data -> data.toResultData(NETWORK) }
                .onErrorResumeNext { throwable: Throwable ->
                    Logger.printStackTrace(throwable)
                    // Every network error is logged first, including those that are rethrown. If
                    // localSingle itself fails, its own error reaches the subscriber.
                    when (throwable) {
                        is NoNetworkException, is ServerException ->
                            localSingle.map { data -> data.toResultData(OFFLINE) }
                        else -> Single.error(throwable)
                    }
                }
    }

    // Falls back to local data on network/server errors; if the local source fails too, the network error is emitted
    protected fun <DataType> Single<DataType>.onNetworkErrorResumeNext(
            localSingle: Single<DataType>
    ): Single<DataResult<DataType>> =
            this
                    .map { data -> data.toResultData(NETWORK) }
                    .onErrorResumeNext { throwableFromNetworkRequest: Throwable ->
                        when (throwableFromNetworkRequest) {
                            is NoNetworkException, is ServerException ->
                                localSingle
                                        .map { data -> data.toResultData(OFFLINE) }
                                        .onErrorResumeNext{
                                            // Only the local failure is logged on this path; the
                                            // network error is not logged here.
                                            throwableFromOfflineRequest: Throwable ->
                                            Logger.printStackTrace(throwableFromOfflineRequest)
                                            Single.error(throwableFromNetworkRequest)
                                        }
                            else -> Single.error(throwableFromNetworkRequest)
                        }
                    }
}
