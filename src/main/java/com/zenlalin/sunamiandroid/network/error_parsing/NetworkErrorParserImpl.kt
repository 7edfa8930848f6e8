/*
 * Turns failures from Retrofit and network calls into the app's own exception types for Rx chains.
 * The two public methods return lambdas that wrap the result of parseError in a failed Single or
 * Completable. parseError logs each error first, then chooses by type. HTTP 401, 403 and 498
 * become ReloginException and may also send a ReloginEvent on RxBus. HTTP 500 and 502 become
 * ServerException, and any other status has its JSON error body read into ApiException. Host and
 * connect failures become NoNetworkException, other socket failures become ServerException, and
 * all other throwables are returned unchanged.
 */
package com.zenlalin.sunamiandroid.network.error_parsing

import com.zenlalin.sunamiandroid.network.error.ServerError
import com.zenlalin.sunamiandroid.network.exceptions.ApiException
import com.zenlalin.sunamiandroid.network.exceptions.DetailedError
import com.zenlalin.sunamiandroid.network.exceptions.NoNetworkException
import com.zenlalin.sunamiandroid.network.exceptions.ReloginException
import com.zenlalin.sunamiandroid.network.exceptions.ServerException
import com.zenlalin.sunamiandroid.rx_bus.RxBus
import com.zenlalin.sunamiandroid.rx_bus.events.ReloginEvent
import com.zenlalin.sunamiandroid.utils.Logger
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.Completable
import io.reactivex.Single
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList
import retrofit2.HttpException
import retrofit2.Response

class NetworkErrorParserImpl(
    private val mapper: ObjectMapper
) : NetworkErrorParser {

    /**
     * The caller picks T, so the same mapping can serve a Single of any element type.
     */
    override fun <T> rxParseSingleError(needToEmitReloginEvent: Boolean) =
        { throwable: Throwable ->
            Single.error<T>(parseError(throwable, needToEmitReloginEvent))
        }

    override fun rxParseCompletableError(needToEmitReloginEvent: Boolean) =
        { throwable: Throwable ->
            Completable.error(parseError(throwable, needToEmitReloginEvent))
        }

    private fun parseError(
        throwable: Throwable,
        needToEmitReloginEvent: Boolean = true
    ): Throwable {
        Logger.e(TAG, throwable = throwable)
        var e = throwable
        if (e is HttpException) {
            // Example: a 404 matches no listed code, so it goes to the else branch; response() is
            // asserted non-null there.
            e = when (e.code()) {
                UNAUTHORIZED_CODE,
                FORBIDDEN_CODE,
                TOKEN_EXPIRED_CODE -> parseReloginError(e, needToEmitReloginEvent)
                SERVER_ERROR_CODE,
                SERVER_ERROR_CODE_1 -> parseServerError(e)
                else -> parseErrorResponseBody(e.response()!!)
            }
        } else if (isConnectionProblem(e)) {
            e = parseNoNetworkException(e)
        } else if (isServerConnectionProblem(e)) {
            e = initServerException(e)
        }
        return e
    }

    @Suppress("SameParameterValue")
    private fun parseServerError(exception: HttpException): Throwable =
        ServerException(statusCode = exception.code()).initCause(exception)

    private fun parseReloginError(
        exception: HttpException,
        needToEmitReloginEvent: Boolean = true
    ): Throwable {
        val code = exception.code()
        if (needToEmitReloginEvent) {
            // The event is sent while the error is being mapped, so each mapped 401, 403 or 498
            // sends one event when the flag is true.
            RxBus.send(ReloginEvent(code))
        }
        // The status code is kept in both the event and the exception, and the original
        // HttpException is attached as the cause.
        return ReloginException(code).initCause(exception)
    }

    private fun parseNoNetworkException(throwable: Throwable): Throwable =
        NoNetworkException().initCause(throwable)

    private fun initServerException(throwable: Throwable?): Throwable =
        ServerException().initCause(throwable)

    private fun isConnectionProblem(throwable: Throwable): Boolean =
        throwable is UnknownHostException ||
                throwable is ConnectException

    /**
     * ConnectException is a subclass of SocketException, so it would match here too; it only
     * becomes NoNetworkException because parseError checks isConnectionProblem first.
     */
    private fun isServerConnectionProblem(throwable: Throwable): Boolean =
        throwable is SocketException ||
                throwable is SocketTimeoutException

    /**
     * Returns an ApiException when the body is read and mapped. If reading or mapping fails, it
     * returns that IOException instead, so callers may also receive a raw IOException.
     */
    private fun parseErrorResponseBody(response: Response<*>): Exception {
        var inputStream: InputStreamReader? = null
        var reader: BufferedReader? = null
        var line: String

        try {
            inputStream = InputStreamReader(response.errorBody()?.byteStream())
            reader = BufferedReader(inputStream)

            val builder = StringBuilder()

            try {
                while (true) {
                    // Lines are joined without separators, which keeps JSON content intact.
                    line = reader.readLine() ?: break

                    builder.append(line)
                }
            } catch (e: IOException) {
                Logger.e(TAG, throwable = e)
                return e
            }

            val error: ServerError
            try {
                error = mapper.readValue(builder.toString(), ServerError::class.java)
            } catch (e: IOException) {
                Logger.e(TAG, "Couldn't parse error response to ServerError.class: " + e.message)
                return e
            }

            // If error.errors is null, the list stays empty rather than failing.
            val detailedErrors = ArrayList<DetailedError>()
            try {
                error.errors?.forEach {
                    detailedErrors.add(DetailedError(it.code, it.message))
                }
            } catch (e: IOException) {
                Logger.e(TAG, throwable = e)
                return e
            }

            return ApiException(error.message, response.code(), detailedErrors)
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                Logger.e(TAG, throwable = e)
            }

            try {
                inputStream?.close()
            } catch (e: IOException) {
                Logger.e(TAG, throwable = e)
            }
        }
    }

    companion object {
        private const val TAG = "NetworkErrorParserImpl"

        /**
         * These status codes are matched in the when block of parseError; any code not listed here
         * falls through to body parsing.
         */
        private const val UNAUTHORIZED_CODE = 401
        private const val FORBIDDEN_CODE = 403
        private const val TOKEN_EXPIRED_CODE = 498
        private const val SERVER_ERROR_CODE = 500
        private const val SERVER_ERROR_CODE_1 = 502
    }
}
