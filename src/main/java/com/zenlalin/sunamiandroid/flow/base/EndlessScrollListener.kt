/*
 * Watches a RecyclerView with a LinearLayoutManager and calls the load-more listener when the
 * first visible position comes within visibleThreshold items of the end. The loading,
 * previousTotal and needToLoadMore flags gate requests. After one fires, no other fires until the
 * caller sets needToLoadMore back to true and the item count grows past the recorded total, or
 * until reset is called.
 */
package com.zenlalin.sunamiandroid.flow.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener that requests more items when the list of a [RecyclerView]
 * with a [LinearLayoutManager] is scrolled near its end.
 */
class EndlessScrollListener private constructor(
    private val recyclerView: RecyclerView,
    private var visibleThreshold: Int
) : RecyclerView.OnScrollListener() {

    companion object {

        fun create(recyclerView: RecyclerView, visibleThreshold: Int): EndlessScrollListener {
            recyclerView.layoutManager
            return EndlessScrollListener(recyclerView, visibleThreshold)
        }

    }

    private var loadMoreListener: OnLoadMoreListener? = null
    /**
     * The cast throws at construction if the layout manager is unset or not a LinearLayoutManager,
     * so set it before calling create.
     */
    private val layoutManager: LinearLayoutManager =
        recyclerView.layoutManager as LinearLayoutManager
    private var previousTotal = 0
    private var loading = true
    private var needToLoadMore = true
    private var enabled = true

    init {
        // Registers itself when built, so create alone attaches it; disable only stops it
        // reacting, and it stays registered.
        this.recyclerView.addOnScrollListener(this)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (!enabled) return

        val visibleItemCount = this.recyclerView.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        // The count grew since the last request, so that load is taken as done; the new total is
        // recorded and the gate reopens.
        if (loading && needToLoadMore && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }
        // Example: with 20 items, 5 attached children and a threshold of 3, a request fires once
        // the first visible position reaches 12, since 20 - 5 = 15 <= 12 + 3.
        if (!loading && needToLoadMore && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            loadMoreListener?.run {
                loadMore()
                // Cleared only when a listener ran; the caller must call updateNeedToLoad(true)
                // after the load, or no later page is requested.
                needToLoadMore = false
            }
            loading = true
        }
    }

    fun updateNeedToLoad(needToLoadMore: Boolean) {
        this.needToLoadMore = needToLoadMore
    }

    /**
     * With previousTotal at zero and loading false, the very next scroll near the end fires a
     * request without waiting for the count to grow.
     */
    fun reset() {
        loading = false
        needToLoadMore = true
        previousTotal = 0
    }

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }

    /**
     * Sets the listener which will be executed when more items should be loaded
     */
    fun onLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?): EndlessScrollListener {
        this.loadMoreListener = onLoadMoreListener
        return this
    }

    /**
     * Interface for the listener
     */
    fun interface OnLoadMoreListener {

        fun loadMore()

    }

}
