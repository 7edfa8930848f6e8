/*
 * Implements note storage on a DAO and a converter, with the filtered list built as raw SQL. The
 * search text is split into words, and generateQueryForNotesList stacks WHERE conditions and an
 * ORDER BY through the appendType, appendSearch and appendSort helpers. The query runs through
 * dao.queryList, and its rows are converted to Note models. Bind arguments go into a list in the
 * same order as their ? placeholders are appended, so the append steps must keep that order.
 */
package com.zenlalin.sunamiandroid.database.repositories.note

import androidx.sqlite.db.SimpleSQLiteQuery
import com.zenlalin.sunamiandroid.database.converters.note.NoteDBConverter
import com.zenlalin.sunamiandroid.database.dao.NoteDao
import com.zenlalin.sunamiandroid.database.models.note.NoteDB
import com.zenlalin.sunamiandroid.database.repositories.BaseRepository
import com.zenlalin.sunamiandroid.enums.NoteSortField
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.note.Note
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.toSingle
import io.reactivex.Single
import org.joda.time.DateTime

class NoteRepositoryImpl(
    override val converter: NoteDBConverter,
    override val dao: NoteDao
) : BaseRepository<Note, NoteDB, NoteDao>(), NoteRepository {

    override fun getByCustomerId(customerId: String?, limit: Int): Single<List<Note>> {
        return when {
            // Without a customer id no query is made, and an empty list is emitted at once.
            customerId != null -> dao.getByCustomerId(customerId, limit)
                .map { converter.convertListOutToIn(it) }

            else -> emptyList<Note>().toSingle()
        }
    }

    override fun getByCustomerId(
        customerId: String?,
        search: String?,
        from: DateTime?,
        to: DateTime?,
        type: Int?,
        sortBy: NoteSortField,
        sortType: SortType
    ): Single<List<Note>> {
        // Splits on whitespace and drops blanks, so "  red  roof " gives [red, roof], and null or
        // blank text gives no search terms.
        val searchLst = search.orEmpty().split("\\s".toRegex()).map { it.trim() }.filter { it.isNotBlank() }
        return dao.queryList(generateQueryForNotesList(customerId, searchLst, from, to, type, sortBy, sortType))
            .map { converter.convertListOutToIn(it) }
    }

    private fun generateQueryForNotesList(
        customerId: String?,
        search: List<String>,
        from: DateTime?,
        to: DateTime?,
        type: Int?,
        sortBy: NoteSortField,
        sortType: SortType
    ): SimpleSQLiteQuery {
        // A missing bound falls back to the extreme Long value, so BETWEEN still covers every
        // timestamp on that side; with only to set, the range runs from Long.MIN_VALUE to
        // to.millis.
        val toMillis = to?.millis ?: Long.MAX_VALUE
        val fromMillis = from?.millis ?: Long.MIN_VALUE
        // customerId is the first bind argument and matches the first placeholder; a null id
        // compares as NULL, so it matches no rows.
        val args = mutableListOf<Any?>(customerId)
        val sb = StringBuilder().apply {
            append("SELECT * FROM NoteDB")
            appendln()
            // customerId is passed as a bind argument
            append("WHERE noteCustomerId = ?")
            appendln()
            append("AND noteCreatedAt BETWEEN $fromMillis AND $toMillis")
            appendln()
            // Append type
            appendType(type)
            // Append search
            appendSearch(search, args)
            // Append sort
            appendSort(sortBy, sortType)
        }
        Logger.e("Notes generateQueryForNotesList()", sb.toString())
        return SimpleSQLiteQuery(sb.toString(), args.toTypedArray())
    }

    private fun StringBuilder.appendType(type: Int?) {
        if (type != null) {
            append("AND noteType = '$type'")
            appendln()
        }
    }

    private fun StringBuilder.appendSearch(search: List<String>, args: MutableList<Any?>) {
        // Each word adds its own AND group, so a note must contain every word, each in either the
        // message or the creator.
        search.takeIf { search.isNotEmpty() }?.forEach {
            append("AND (")
            append("noteMessage LIKE ? OR noteCreatedBy LIKE ?")
            append(")")
            appendln()
            // Both placeholders in the group get the same pattern, so roof becomes %roof% and
            // matches as a substring.
            val pattern = "%$it%"
            args.add(pattern)
            args.add(pattern)
        }
    }

    private fun StringBuilder.appendSort(sortBy: NoteSortField, sortType: SortType) {
        append("ORDER BY ")
        append(
            when (sortBy) {
                NoteSortField.CREATED_AT, NoteSortField.NONE -> "noteCreatedAt"
                NoteSortField.TYPE -> "noteType"
                NoteSortField.CREATED_BY -> "noteCreatedBy"
            }
        )
        append(' ')
        // Sorting is descending unless ASC was asked for on a real field, so NONE always sorts by
        // creation time with the newest first.
        append(if (sortType == SortType.ASC && sortBy != NoteSortField.NONE) "ASC" else "DESC;")
    }

}
