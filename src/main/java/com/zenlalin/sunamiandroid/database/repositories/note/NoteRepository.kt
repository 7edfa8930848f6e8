/*
 * Declares note lookups by customer: a list capped by a limit, and a filtered, sorted list in
 * which text search, creation-time range and type are each optional.
 */
package com.zenlalin.sunamiandroid.database.repositories.note

import com.zenlalin.sunamiandroid.database.repositories.Repository
import com.zenlalin.sunamiandroid.enums.NoteSortField
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.note.Note
import io.reactivex.Single
import org.joda.time.DateTime

interface NoteRepository : Repository<Note> {

    fun getByCustomerId(customerId: String?, limit: Int): Single<List<Note>>

    /**
     * An unset filter leaves that condition open, but the sort field and direction must always be
     * given.
     */
    fun getByCustomerId(
        customerId: String?,
        search: String? = null,
        from: DateTime? = null,
        to: DateTime? = null,
        type: Int? = null,
        sortBy: NoteSortField,
        sortType: SortType
    ): Single<List<Note>>

}
