/*
 * Builds the Filter tab: its page is a FilterFragment for the given key. Its title is read once
 * from resources when the container is created.
 */
package com.zenlalin.sunamiandroid.flow.base.search_filter.adapter

import android.content.Context
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.search_filter.filter.FilterFragment

class FilterDataContainer(context: Context) : CustomerFilterDataContainer() {
    override fun newInstance(key: String?): FilterFragment {
        return FilterFragment.newInstance(key)
    }

    override val title: String = context.getString(R.string.filter)

}
