// Stand-in for room-rxjava2's EmptyResultSetException (see RxRoom.kt): a Single query that found no row fails with it.
package androidx.room

class EmptyResultSetException(message: String) : RuntimeException(message)
