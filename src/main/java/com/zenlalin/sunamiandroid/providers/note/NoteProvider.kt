package com.zenlalin.sunamiandroid.providers.note

import com.zenlalin.sunamiandroid.enums.NoteSortField
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.note.Note
import com.zenlalin.sunamiandroid.providers.Provider
import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime

/**
 * Provider of customer notes; network reads are cached into the repository, and local reads query
 * it directly with the same filters.
 */
interface NoteProvider : Provider<Note> {

    /**
     * Gets the notes of the given [customerId] from the network.
     *
     * @return a single resolving to the list of notes.
     */
    fun getNotesForCustomer(
        customerId: String?,
        limit: Int = 10,
        offset: Int = 0,
        search: String? = null,
        from: DateTime? = null,
        to: DateTime? = null,
        type: Int? = null,
        sortBy: NoteSortField,
        sortType: SortType
    ): Single<List<Note>>

    /**
     * Gets the notes of the given [customerId] from the local database.
     *
     * @return a single resolving to the list of notes.
     */
    fun getNotesForCustomerLocal(
        customerId: String?,
        search: String? = null,
        from: DateTime? = null,
        to: DateTime? = null,
        type: Int? = null,
        sortBy: NoteSortField,
        sortType: SortType
    ): Single<List<Note>>

    /**
     * Creates an issue for the given note [message].
     *
     * @param customerId the customer id.
     * @param message the note message.
     *
     * @return a completable resolving on creation success.
     */
    fun createIssue(customerId: String?, message: String?): Completable
}
