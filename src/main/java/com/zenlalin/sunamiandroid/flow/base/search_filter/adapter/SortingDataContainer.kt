/*
 * Builds the Sorting tab: its page is a SortFragment for the given key. Its title is read from
 * resources at construction.
 */
package com.zenlalin.sunamiandroid.flow.base.search_filter.adapter

import android.content.Context
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.search_filter.sort.SortFragment

class SortingDataContainer(context: Context) : CustomerFilterDataContainer() {
    override val title: String = context.getString(R.string.sorting)

    override fun newInstance(key: String?): SortFragment {
        return SortFragment.newInstance(key)
    }

}
