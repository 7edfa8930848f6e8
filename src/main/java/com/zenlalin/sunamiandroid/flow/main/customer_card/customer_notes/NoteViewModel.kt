/*
 * Holds the search, filter and sort state for one customer's notes and feeds it into both a local
 * query and a paged remote query. Both queries read the current fields each time they are
 * requested. The Temp fields are draft copies of the committed filter and sort values; the
 * clearOld methods reset the drafts to the committed values. Search is debounced: each new query
 * cancels the pending timer, and only a query left alone for 500 ms is applied and loaded.
 * Log-type enums load lazily the first time the enum LiveData gains an active observer.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.enums.NoteSortField
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.flow.base.list_fragment.BasePaginationViewModel
import com.zenlalin.sunamiandroid.models.note.Note
import com.zenlalin.sunamiandroid.providers.note.NoteProvider
import com.zenlalin.sunamiandroid.providers.server_enums.ServerEnumProvider
import com.zenlalin.sunamiandroid.server_enums.EnumType
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem
import com.zenlalin.sunamiandroid.server_enums.models.ServerEnum
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.RxUtils
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class NoteViewModel(private var customerId: String) : BasePaginationViewModel<Note>(), KodeinAware by AppKodeinAwareDelegate {
    private val noteProvider: NoteProvider by instance()
    private val enumProvider: ServerEnumProvider by instance()
    /**
     * Looked up by the "note_update" tag; needToUpdate reads and writes it and treats a null value
     * as false.
     */
    private val needToUpdateNotes by instance<MutableLiveData<Boolean>>("note_update")
    override val isLocalLoadSupported = true
    val isSearchLoadingLiveData = MutableLiveData<Boolean>()

    var searchQuery: String = ""
        private set
    var fromDate: DateTime? = null
    var toDate: DateTime? = null
    /**
     * A no-selection item here becomes a null type filter in both queries.
     */
    var noteType = enumProvider.getNoSelection()
    var sortBy: NoteSortField = NoteSortField.NONE
    var sortType = SortType.ASC
    var fromDateTemp: DateTime? = null
    var toDateTemp: DateTime? = null
    var noteTypeTemp: EnumItem = enumProvider.getNoSelection()
    var sortByTemp: NoteSortField = NoteSortField.NONE
    var sortTypeTemp = SortType.ASC

    private var searchUpdateDisposable: Disposable? = null

    /**
     * Uses a getter rather than a stored value, so each access builds a query from the filter as
     * it is at that moment.
     */
    override val localLoadSubscription get() = noteProvider.getNotesForCustomerLocal(
        customerId, searchQuery, fromDate, toDate,
        noteType.takeIf { !it.isNoSelection }?.value, sortBy, sortType)

    override fun getLoadSubscription(limit: Int, offset: Int) = noteProvider.getNotesForCustomer(
        customerId, limit, offset, searchQuery, fromDate, toDate,
        noteType.takeIf { !it.isNoSelection }?.value, sortBy, sortType)

    var needToUpdate: Boolean
        get() = needToUpdateNotes.value ?: false
        set(value) {
            needToUpdateNotes.value = value
        }

    val notesEnumsLiveData = object : MutableLiveData<Map<EnumType, ServerEnum>>() {
        // When an observer becomes active and no value is set yet, the enums load; because a
        // failed load leaves the value null, the next activation tries again.
        override fun onActive() {
            super.onActive()
            if (value == null) {
                loadEnums()
            }
        }
    }

    fun requestNewSearch(query: String) {
        RxUtils.unsubscribeIfNotNull(searchUpdateDisposable)
        // Example: calls at 0 ms and 300 ms dispose the first timer, so only the second query is
        // applied, at about 800 ms.
        searchUpdateDisposable = Single.timer(500, TimeUnit.MILLISECONDS)
            .transformIoToMain()
            .subscribe { _, _ ->
                isSearchLoadingLiveData.value = true
                // Assigned only when the timer fires, so any load before then still uses the
                // previous query.
                searchQuery = query
                loadData()
            }
            .addRxSubscription()
    }

    /**
     * Returns true only for a new id, and then resets every filter including search; the same id
     * keeps the current state.
     */
    fun updateCustomerId(newCustomerId: String): Boolean {
        if (newCustomerId != customerId) {
            customerId = newCustomerId
            clearFilter()
            return true
        }
        return false
    }

    /**
     * Unlike clearData, this also resets searchQuery; the draft fields are left as they are.
     */
    fun clearFilter() {
        searchQuery = ""
        fromDate = null
        toDate = null
        noteType = enumProvider.getNoSelection()
        sortBy = NoteSortField.NONE
        sortType = SortType.ASC
    }

    /**
     * Overwrites the filter drafts with the committed values and drops any uncommitted draft
     * edits.
     */
    fun clearOldFilterData() {
        fromDateTemp = fromDate
        toDateTemp = toDate
        noteTypeTemp = noteType
    }

    fun clearOldSortData() {
        sortByTemp = sortBy
        sortTypeTemp = sortType
    }

    /**
     * Leaves searchQuery and the draft fields unchanged.
     */
    fun clearData() {
        fromDate = null
        toDate = null
        noteType = enumProvider.getNoSelection()
        sortBy = NoteSortField.NONE
        sortType = SortType.ASC
    }

    /**
     * searchQuery and sortType are ignored here, so sortType DESC with sortBy NONE still counts as
     * inactive.
     */
    fun isFilterActive() = fromDate != null || toDate != null
            || !noteType.isNoSelection || sortBy != NoteSortField.NONE

    private fun loadEnums() {
        enumProvider.getEnumByTypes(EnumType.LOG_TYPES)
            .transformIoToMain()
            .subscribe { result, error ->
                if (result != null) {
                    // Set only on success, so after an error the value stays null.
                    notesEnumsLiveData.value = result
                }
                Logger.printStackTrace(error)
            }
            .addRxSubscription()
    }

    fun generateNoSelection() = enumProvider.getNoSelection()
}
