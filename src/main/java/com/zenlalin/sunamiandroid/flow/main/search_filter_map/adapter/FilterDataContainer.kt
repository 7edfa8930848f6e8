/*
 * Filter page of the pager: its title is read from a string resource once, at construction, and
 * FilterMapFragment builds its fragment with the given key.
 */
package com.zenlalin.sunamiandroid.flow.main.search_filter_map.adapter

import android.content.Context
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.search_filter_map.filter.FilterMapFragment

class FilterDataContainer(context: Context) : CustomerMapFilterDataContainer() {

    override val title: String = context.getString(R.string.filter)

    override fun newInstance(key: String?) = FilterMapFragment.newInstance(key)
}
