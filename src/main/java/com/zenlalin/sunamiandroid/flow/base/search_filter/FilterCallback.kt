/*
 * Lets the filter screen ask its host to close it after a save.
 */
package com.zenlalin.sunamiandroid.flow.base.search_filter

interface FilterCallback {

    fun closeFilter()
}
