// Stand-in for room-rxjava2's RxRoom: the room-rxjava2 versions the registry serves lack createSingle (README).
// Only what the DAO implementations call: createSingle runs the query callable on each subscription.
package androidx.room

import io.reactivex.Single
import java.util.concurrent.Callable

object RxRoom {
    @JvmStatic
    fun <T> createSingle(callable: Callable<T>): Single<T> = Single.fromCallable(callable)
}
