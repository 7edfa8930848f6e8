/*
 * Serves customer notes from the network module and the local repository. getNotesForCustomer
 * fetches a filtered, sorted page from the network and passes it through repository.insert, which
 * supplies the emitted list. getNotesForCustomerLocal queries the stored notes with the same
 * filters. createIssue calls the network only.
 */
package com.zenlalin.sunamiandroid.providers.note

import com.zenlalin.sunamiandroid.database.repositories.note.NoteRepository
import com.zenlalin.sunamiandroid.enums.NoteSortField
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.note.Note
import com.zenlalin.sunamiandroid.network.modules.note.NoteModule
import com.zenlalin.sunamiandroid.providers.BaseProvider
import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime

class NoteProviderImpl(
    override val repository: NoteRepository,
    override val networkModule: NoteModule
) : BaseProvider<Note>(), NoteProvider {

    override fun getNotesForCustomer(
        customerId: String?,
        limit: Int,
        offset: Int,
        search: String?,
        from: DateTime?,
        to: DateTime?,
        type: Int?,
        sortBy: NoteSortField,
        sortType: SortType
    ): Single<List<Note>> {
        // Fetched notes are inserted without clearing older ones, so the local store builds up
        // across pages and filters.
        return networkModule
            .getNotesForCustomer(customerId, limit, offset, search, from, to, type, sortBy, sortType)
            .flatMap {
                repository.insert(it)
            }
    }

    override fun getNotesForCustomerLocal(
        customerId: String?,
        search: String?,
        from: DateTime?,
        to: DateTime?,
        type: Int?,
        sortBy: NoteSortField,
        sortType: SortType
    ): Single<List<Note>> {
        // No limit or offset applies here, so every stored note matching the filters is returned.
        return repository.getByCustomerId(customerId, search, from, to, type, sortBy, sortType)
    }

    override fun createIssue(customerId: String?, message: String?): Completable {
        // Nothing is written locally, so the completable reflects only the network call.
        return networkModule.createIssue(customerId, message)
    }
}
