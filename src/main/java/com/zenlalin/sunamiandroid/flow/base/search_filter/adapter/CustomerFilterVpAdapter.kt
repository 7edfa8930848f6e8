/*
 * Supplies the filter screen's two tabs from a map of position to container. Each page and title
 * is looked up by position, and the count is the map size. The view model key is handed to every
 * page it creates.
 */
package com.zenlalin.sunamiandroid.flow.base.search_filter.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CustomerFilterVpAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    private val key: String?
) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private companion object {
        private const val FILTER_POSITION = 0
        private const val SORT_POSITION = 1
    }

    /**
     * Positions must run from 0 to size minus 1, because getCount returns the map size.
     */
    private val dataContainers = mapOf(
        FILTER_POSITION to FilterDataContainer(context),
        SORT_POSITION to SortingDataContainer(context)
    )

    override fun getItem(position: Int): Fragment {
        // A position with no container throws instead of returning a page.
        return (dataContainers[position] ?: throw NoPositionContainerException()).newInstance(key)
    }

    override fun getPageTitle(position: Int) =
        (dataContainers[position] ?: throw NoPositionContainerException()).title

    override fun getCount() = dataContainers.size

    private class NoPositionContainerException : Exception()

}
