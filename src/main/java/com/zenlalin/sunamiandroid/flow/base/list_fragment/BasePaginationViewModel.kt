/*
 * Holds the list shown by BaseListFragment and runs its loads as RxJava Singles passed through
 * transformIoToMain, reporting results through LiveData. loadData fetches the first page of ten
 * and replaces values; loadMoreData fetches ten more at offset values.size and appends them; a
 * failed first-page load falls back to local data when isLocalLoadSupported is set. All
 * subscriptions go into one shared CompositeDisposable, which loadData and onCleared hand to
 * RxUtils and replace.
 */
package com.zenlalin.sunamiandroid.flow.base.list_fragment

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.network.exceptions.NoNetworkException
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.RxUtils
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

abstract class BasePaginationViewModel<ModelType: Any> : BaseViewModel() {

    // Loads the first page as soon as it is observed while nothing is loaded yet
    val updateModelsLiveData = object : MutableLiveData<List<ModelType>>() {
        override fun onActive() {
            super.onActive()
            // onActive runs when an active observer appears, so returning to a screen whose values
            // are already filled does not refetch.
            if (values.isEmpty()) {
                loadData()
            }
        }
    }

    val loadMoreModelsLiveData = MutableLiveData<List<ModelType>>()
    val updateLocalModelsLiveData = MutableLiveData<List<ModelType>>()
    val paginationErrorLiveData = MutableLiveData<Boolean>()

    protected abstract fun getLoadSubscription(limit: Int, offset: Int): Single<List<ModelType>>
    protected abstract val localLoadSubscription: Single<List<ModelType>>

    var isRefreshing = false

    private var loadDisposable: CompositeDisposable = RxUtils.getNewCompositeSubIfUnsubscribed()

    open val values = mutableListOf<ModelType>()

    /**
     * The first page: limit 10 at offset 0, which subclasses may override.
     */
    protected open val updateSubscription: Single<List<ModelType>> get() = getLoadSubscription(10, 0)

    open val isLocalLoadSupported = false

    /**
     * Replacing values means the next loadMoreData offset restarts from this page's size.
     */
    private val onSuccessfulLoad: (List<ModelType>) -> Unit = {
        values.clear()
        values.addAll(it)
        updateModelsLiveData.value = it
    }

    private val onSuccessfulLoadLocal: (List<ModelType>) -> Unit = {
        values.clear()
        values.addAll(it)
        updateLocalModelsLiveData.value = it
    }

    /**
     * The error flag is posted before the local fallback starts, so the fragment stops its
     * spinner; local data, if it arrives, goes to updateLocalModelsLiveData, which turns paging
     * off in the fragment. Only NoNetworkException shows an alert.
     */
    private val onLoadError: (Throwable) -> Unit = { error ->
        Logger.printStackTrace(error)
        paginationErrorLiveData.value = true
        if (error is NoNetworkException) {
            showAlert(error.message)
        }
        if (isLocalLoadSupported) {
            loadLocal()
        }
    }

    private val onLoadLocalError: (Throwable) -> Unit = { error ->
        Logger.printStackTrace(error)
        paginationErrorLiveData.value = true
    }

    /**
     * Appending grows the offset: after 20 values, the next request uses offset 20.
     */
    private val onSuccessfulLoadMore: (List<ModelType>) -> Unit = {
        values.addAll(it)
        loadMoreModelsLiveData.value = it
    }

    private val onLoadMoreError: (Throwable) -> Unit = { error ->
        Logger.printStackTrace(error)
        paginationErrorLiveData.value = true
    }

    open fun loadData() {
        // Releases the previous container through RxUtils and takes a new one before subscribing,
        // so earlier loads are not kept alongside this one.
        updateSubscription()
        val disposable = updateSubscription
                .transformIoToMain()
                .subscribe(onSuccessfulLoad, onLoadError)
        loadDisposable.add(disposable)
    }

    fun loadMoreData() {
        val disposable = getLoadSubscription(10, values.size)
            .transformIoToMain()
            .subscribe(onSuccessfulLoadMore, onLoadMoreError)
        loadDisposable.add(disposable)
    }

    private fun loadLocal() {
        val disposable = localLoadSubscription
                .transformIoToMain()
                .subscribe(onSuccessfulLoadLocal, onLoadLocalError)
        loadDisposable.add(disposable)
    }

    private fun updateSubscription() {
        RxUtils.unsubscribeIfNotNull(loadDisposable)
        loadDisposable = RxUtils.getNewCompositeSubIfUnsubscribed(loadDisposable)
    }

    /**
     * Releases pending loads before the view model is cleared.
     */
    override fun onCleared() {
        updateSubscription()
        super.onCleared()
    }
}
