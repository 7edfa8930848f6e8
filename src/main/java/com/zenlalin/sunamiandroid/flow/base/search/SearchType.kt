/*
 * Kinds of search a SearchFragment runs, given to its view model.
 */
package com.zenlalin.sunamiandroid.flow.base.search

enum class SearchType {
    CUSTOMERS,
    DEVICE_LINKING
}
