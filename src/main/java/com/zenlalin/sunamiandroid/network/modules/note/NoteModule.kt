/*
 * Declares the note calls for a customer: a filtered, sorted, paged list fetch, and issue creation
 * that reports only success or failure.
 */
package com.zenlalin.sunamiandroid.network.modules.note

import com.zenlalin.sunamiandroid.enums.NoteSortField
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.note.Note
import com.zenlalin.sunamiandroid.network.modules.NetworkModule

import io.reactivex.Completable
import io.reactivex.Single

import org.joda.time.DateTime

interface NoteModule : NetworkModule<Note> {

    /**
     * offset defaults to 0 here, and the implementing override inherits that default.
     */
    fun getNotesForCustomer(customerId: String?, limit: Int, offset: Int = 0, search: String?, from: DateTime?, to: DateTime?, type: Int?, sortBy: NoteSortField, sortType: SortType): Single<List<Note>>

    fun createIssue(customerId: String?, message: String?): Completable
}
