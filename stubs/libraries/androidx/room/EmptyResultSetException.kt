// Stand-in for room-rxjava2's EmptyResultSetException (see RxRoom): a Single query that found no row.
package androidx.room

class EmptyResultSetException(message: String) : RuntimeException(message)
