// Stand-in for room-rxjava2's RxRoom (only 2.0.0, without createSingle, and 2.8.x are served): the Single the DAOs'
// generated code returns.
package androidx.room

import io.reactivex.Single
import java.util.concurrent.Callable

object RxRoom {
    /** Runs the query on each subscription; a null result fails with EmptyResultSetException. */
    @JvmStatic
    fun <T : Any> createSingle(callable: Callable<T?>): Single<T> = Single.fromCallable {
        callable.call() ?: throw EmptyResultSetException("Query returned no result")
    }
}
