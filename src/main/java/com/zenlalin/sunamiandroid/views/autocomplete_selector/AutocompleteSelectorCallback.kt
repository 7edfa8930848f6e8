/*
 * Lets a host supply suggestion results for the selector view and react to the user's choice.
 */
package com.zenlalin.sunamiandroid.views.autocomplete_selector

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion

interface AutocompleteSelectorCallback {

    fun suggestionSelected(suggestion: SearchSuggestion)

    fun requestNewSuggestionSearch(query: String)

    fun cancelSuggestionsSearchRequest()

}
