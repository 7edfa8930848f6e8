/*
 * Builds a SearchViewModel carrying the given SearchType; any other class falls back to
 * NewInstanceFactory's no-argument construction.
 */
package com.zenlalin.sunamiandroid.flow.base.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchViewModelFactory(private val currentSearchType: SearchType) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return when (modelClass) {
            SearchViewModel::class.java -> SearchViewModel(currentSearchType) as T
            else -> super.create(modelClass)
        }
    }
}
