/*
 * Builds a NotesFilterRequest from the filter arguments, sends it through NoteApi and converts the
 * unwrapped NoteDto list to Note objects, each tagged with the requested customerId. Issue
 * creation wraps the message in a CreateIssueRequest and passes on only completion or a parsed
 * error.
 */
package com.zenlalin.sunamiandroid.network.modules.note

import com.zenlalin.sunamiandroid.enums.NoteSortField
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.note.Note
import com.zenlalin.sunamiandroid.network.api.NoteApi
import com.zenlalin.sunamiandroid.network.converters.note.NoteDtoConverter
import com.zenlalin.sunamiandroid.network.models.note.NoteDto
import com.zenlalin.sunamiandroid.network.modules.BaseModule
import com.zenlalin.sunamiandroid.network.requests.CreateIssueRequest
import com.zenlalin.sunamiandroid.network.requests.NotesFilterRequest
import com.zenlalin.sunamiandroid.network.requests.SortData

import io.reactivex.Completable
import io.reactivex.Single

import org.joda.time.DateTime

class NoteModuleImpl(
        override val api: NoteApi,
        override val converter: NoteDtoConverter
) : BaseModule<NoteApi, NoteDto, Note>(), NoteModule {

    override fun getNotesForCustomer(customerId: String?, limit: Int, offset: Int, search: String?, from: DateTime?, to: DateTime?, type: Int?, sortBy: NoteSortField, sortType: SortType): Single<List<Note>> {
        // NONE sends no sort at all, and sortType is then ignored. Otherwise strNameOfField is
        // sent with a flag that is true only when sortType is DESC.
        val sortData = if (sortBy == NoteSortField.NONE) null else SortData(sortBy.strNameOfField, sortType == SortType.DESC)
        return api.getNotesForCustomer(customerId = customerId, request = NotesFilterRequest(limit = limit, offset = offset, search = search, from = from, to = to, type = type, sort = sortData))
                .parseSingleError()
                .mapWithData()
                .map { converter.convertListInToOut(it) }
                .doOnSuccess { notes -> notes.forEach { note -> note.customerId = customerId } }
    }

    override fun createIssue(customerId: String?, message: String?): Completable = api.createIssue(customerId = customerId, createIssueRequest = CreateIssueRequest(description = message)).parseCompletableError()
}
