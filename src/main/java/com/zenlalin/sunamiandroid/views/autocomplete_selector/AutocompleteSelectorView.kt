/*
 * Wraps a floating search view in a full-size overlay that suggests items as the user types and
 * reports the chosen one. Text changes and focus go out through the callback as suggestion
 * requests. The host answers with showSuggestions, which also caches the list. showSelector and
 * hideSelector both reset the query and the cached list and cancel any pending request. The
 * overlay closes on a suggestion tap, on a background tap or on back press.
 */
package com.zenlalin.sunamiandroid.views.autocomplete_selector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.arlib.floatingsearchview.FloatingSearchView
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.back_press_processor.BackPressProcessor
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews

class AutocompleteSelectorView : FrameLayout,
        FloatingSearchView.OnQueryChangeListener,
        FloatingSearchView.OnSearchListener,
        FloatingSearchView.OnFocusChangeListener,
        BackPressProcessor,
        View.OnClickListener {

    /**
     * Both lookups are lazy because the views exist only after the init block has inflated the
     * layout.
     */
    private val searchView: FloatingSearchView by lazy { findViewById<FloatingSearchView>(R.id.flAutoComplete) }
    private val vAutoCompleteBackground: View by lazy { findViewById<View>(R.id.vAutoCompleteBackground) }

    var callback: AutocompleteSelectorCallback? = null
    /**
     * Holds the last non-empty result so that regaining focus can show it again without a new
     * request.
     */
    private var suggestions: List<SearchSuggestion> = emptyList()

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.view_autocomplete_selector, this)
        initSearchView()
        setOnClickListenerToViews(vAutoCompleteBackground)
    }

    private fun initSearchView() {
        searchView.apply {
            setOnQueryChangeListener(this@AutocompleteSelectorView)
            setOnSearchListener(this@AutocompleteSelectorView)
            setOnFocusChangeListener(this@AutocompleteSelectorView)
        }
    }

    /**
     * OnClickListener
     */

    override fun onClick(view: View) {
        when(view.id) {
            // A tap on the background outside the search box closes the overlay.
            R.id.vAutoCompleteBackground -> {
                hideSelector()
            }
        }
    }

    /**
     * OnQueryChangeListener
     */

    override fun onSearchTextChanged(oldQuery: String?, newQuery: String?) {
        // A null query is sent as an empty string, and every text change starts a new request.
        callback?.requestNewSuggestionSearch(newQuery.orEmpty())
    }

    /**
     * OnSearchListener
     */

    override fun onSearchAction(currentQuery: String?) {
    }

    /**
     * A null suggestion is not forwarded, but the search still loses focus and the overlay closes.
     * hideSelector also cancels any pending request.
     */
    override fun onSuggestionClicked(searchSuggestion: SearchSuggestion?) {
        searchSuggestion?.let {
            callback?.suggestionSelected(it)
        }
        searchView.clearSearchFocus()
        searchView.clearSuggestions()
        hideSelector()
    }

    /**
     * OnFocusChangeListener
     */

    override fun onFocus() {
        // A cached list is shown again without a request; otherwise suggestions are requested for
        // the text now in the box.
        if (suggestions.isNotEmpty()) {
            searchView.swapSuggestions(suggestions.toList())
        } else {
            callback?.requestNewSuggestionSearch(searchView.query)
        }
    }

    override fun onFocusCleared() {
    }

    /**
     * BackPressProcessor
     */

    override fun onBackPressed(): Boolean {
        // Returns true only while the overlay is visible, so the back press is consumed just when
        // it closes the overlay.
        var isBackPressProcessed = false
        if (visibility == View.VISIBLE) {
            isBackPressProcessed = true
            hideSelector()
        }
        return isBackPressProcessed
    }

    // Public

    fun showSelector() {
        // The state is cleared before the view becomes visible and focused, so the cache is empty
        // at that point and focusing cannot show a stale list.
        stopSearching()
        visibility = View.VISIBLE
        searchView.setSearchFocused(true)
    }

    fun hideSelector() {
        // The overlay is hidden first, then the query, the list and any pending request are
        // dropped.
        visibility = View.GONE
        stopSearching()
    }

    fun showProgress() {
        searchView.showProgress()
    }

    fun hideProgress() {
        searchView.hideProgress()
    }

    /**
     * Progress is hidden in every case. A null or empty result clears both the list on screen and
     * the cache.
     */
    fun showSuggestions(newSuggestions: List<SearchSuggestion>?) {
        hideProgress()
        newSuggestions?.let {
            if (it.isNotEmpty()) {
                searchView.swapSuggestions(it.toList())
                suggestions = it
            } else {
                searchView.clearSuggestions()
                suggestions = emptyList()
            }
        } ?: run {
            searchView.clearSuggestions()
            suggestions = emptyList()
        }
    }

    // Private

    private fun stopSearching() {
        // The callback's cancel comes last, after the cache, the shown list and the text have been
        // reset.
        suggestions = emptyList()
        searchView.clearSuggestions()
        searchView.setSearchText("")
        callback?.cancelSuggestionsSearchRequest()
    }

    // Public constructors

    constructor(context: Context) : super(context)
    /**
     * Each constructor only delegates to FrameLayout; the init block inflates the layout and wires
     * the listeners for all of them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

}
