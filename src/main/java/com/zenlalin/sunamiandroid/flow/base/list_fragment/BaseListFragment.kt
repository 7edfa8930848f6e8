/*
 * Shows a view model's paged list in a RecyclerView, with pull-to-refresh and loading of further
 * pages as the user scrolls. onViewCreated wires the refresh layout and adapter and seeds the
 * adapter from the view model's cached values; onActivityCreated then subscribes to the view
 * model's four LiveData streams. Full loads replace the adapter contents, next pages are appended,
 * and errors stop the spinner and let scrolling trigger a load again. The refreshing flag lives in
 * the view model, so the spinner state outlives the fragment's view.
 */
package com.zenlalin.sunamiandroid.flow.base.list_fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.EndlessScrollListener
import com.zenlalin.sunamiandroid.flow.base.adapters.BaseRecyclerViewAdapter
import com.zenlalin.sunamiandroid.utils.observeAndClear

abstract class BaseListFragment<ModelType : Any, ViewModelType : BasePaginationViewModel<ModelType>> :
    BaseToolbarFragment<ViewModelType>(),
    SwipeRefreshLayout.OnRefreshListener,
    EndlessScrollListener.OnLoadMoreListener {

    companion object {
        /**
         * Doubles as the page size: a load returning fewer than 10 items turns scroll loading off,
         * and the same number is passed to the scroll listener.
         */
        private const val VISIBLE_USERS_THRESHOLD = 10
    }

    protected abstract var textViewNoResults: TextView
    protected abstract val noResultsText: Int
    protected abstract fun needSetNoResultText(): Boolean
    protected abstract var listRv: RecyclerView
    protected abstract var refreshLayout: SwipeRefreshLayout
    protected abstract var vNoResults: View

    abstract val adapter: BaseRecyclerViewAdapter<ModelType, *>

    private var endlessScrollListener: EndlessScrollListener? = null
    /**
     * Backed by the view model so it survives view recreation; onPause copies the layout's spinner
     * into it, and updateRefreshLayout copies it back onto the layout.
     */
    private var isRefreshing: Boolean
        get() = viewModel.isRefreshing
        set(value) {
            viewModel.isRefreshing = value
        }

    private fun observeListLiveData() {
        viewModel.run {
            updateModelsLiveData.observeAndClear(viewLifecycleOwner) {
                dataUpdated(it)
                // A server page re-enables scroll loading, undoing any disable left by an earlier
                // local load.
                enablePagination()
            }
            // Local data is shown without paging, so scroll loading is switched off until the
            // server's next first page arrives.
            updateLocalModelsLiveData.observeAndClear(viewLifecycleOwner) {
                dataUpdated(it)
                disablePagination()
            }
            loadMoreModelsLiveData.observeAndClear(viewLifecycleOwner) { dataAdded(it) }
            paginationErrorLiveData.observeAndClear(viewLifecycleOwner) { onPaginationError() }
        }
    }

    /**
     * Observers are attached after onViewCreated has built the list and the scroll listener, since
     * their handlers use both; observing updateModelsLiveData also triggers the first load when
     * the view model holds no values.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeListLiveData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshLayout.setOnRefreshListener(this)
        initList()

        if (needSetNoResultText()) {
            textViewNoResults.setText(noResultsText)
        }
    }

    override fun onPause() {
        isRefreshing = refreshLayout.isRefreshing

        super.onPause()
    }

    private fun initList() {
        updateRefreshLayout()

        listRv.run {
            adapter = this@BaseListFragment.adapter
            setHasFixedSize(false)
            layoutManager = this@BaseListFragment.getLayoutManager()
        }

        // Kept in a nullable field, so the pagination handlers leave scrolling untouched until
        // this has run.
        endlessScrollListener = EndlessScrollListener.create(listRv, VISIBLE_USERS_THRESHOLD)

        // Restores items the view model already holds, for example after the view is recreated,
        // without issuing a new request.
        adapter.run {
            clear()
            addAll(viewModel.values)
            notifyDataSetChanged()
        }
    }

    private fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * Stops the spinner and tells the listener it may load again, so a failed next page can be
     * retried by scrolling; the empty view appears if nothing is listed.
     */
    private fun onPaginationError() {
        isRefreshing = false
        updateRefreshLayout()
        endlessScrollListener?.updateNeedToLoad(true)
        checkNoResults()
    }

    private fun updateRefreshLayout() {
        refreshLayout.isRefreshing = isRefreshing
    }

    override fun onRefresh() {
        loadData()
    }

    /**
     * The spinner is shown first; the view model then replaces its disposable container and
     * reloads the first page.
     */
    protected fun loadData() {
        isRefreshing = true
        updateRefreshLayout()
        viewModel.loadData()
    }

    override fun loadMore() {
        loadMoreData()
    }

    private fun loadMoreData() {
        viewModel.loadMoreData()
    }

    /**
     * A full reload: the scroll listener is reset and given this fragment or null depending on
     * page size before the adapter contents are swapped wholesale; subclasses may override to
     * react to new data.
     */
    protected open fun dataUpdated(newData: List<ModelType>) {
        isRefreshing = false
        updateRefreshLayout()
        endlessScrollListener?.reset()
        checkEndlessScroll(newData)

        adapter.run {
            clear()
            addAll(newData)
            notifyDataSetChanged()
        }
        checkNoResults()
    }

    /**
     * oldSize is read before addAll, so with 20 items shown and a page of 10 the inserted range
     * starts at 20 and spans 10; an empty page needs no notification.
     */
    private fun dataAdded(newData: List<ModelType>) {
        checkEndlessScroll(newData)
        adapter.run {
            val oldSize = itemCount
            addAll(newData)
            if (!newData.isEmpty()) {
                notifyItemRangeInserted(oldSize, newData.size)
            }
        }
        endlessScrollListener?.updateNeedToLoad(true)
    }

    protected fun enablePagination() {
        endlessScrollListener?.enable()
    }

    private fun disablePagination() {
        endlessScrollListener?.disable()
    }

    // A page shorter than the threshold means there is nothing more to load
    private fun checkEndlessScroll(newData: List<ModelType>) {
        endlessScrollListener?.run {
            // For example, a page of 7 sets a null listener and scrolling stops asking for more,
            // while a page of exactly 10 keeps this fragment as the listener.
            val customListener = if (newData.size < VISIBLE_USERS_THRESHOLD) {
                null
            } else {
                this@BaseListFragment
            }
            onLoadMoreListener(customListener)
        }
    }

    private fun checkNoResults() {
        // Uses the adapter's count after the update, so it reflects what is displayed rather than
        // the view model's values.
        vNoResults.visibility = if (adapter.itemCount == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
