/*
 * Drives a fixed two-page fragment pager with filter first and sorting second. Each position is
 * looked up in a map of page containers, which supplies the tab title and builds a fresh fragment
 * carrying the adapter's key. The page count is the map size.
 */
package com.zenlalin.sunamiandroid.flow.main.search_filter_map.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CustomerMapFilterVpAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    private val key: String?,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private companion object {
        private const val FILTER_POSITION = 0
        private const val SORT_POSITION = 1
    }

    /**
     * Map keys are the page positions, so only 0 and 1 resolve.
     */
    private val dataContainers = mapOf<Int, CustomerMapFilterDataContainer>(
        FILTER_POSITION to FilterDataContainer(context),
        SORT_POSITION to SortingDataContainer(context),
    )

    /**
     * An unmapped position throws instead of returning a missing fragment or title.
     */
    override fun getItem(position: Int): Fragment = dataContainers[position]?.newInstance(key)
        ?: throw NoPositionContainerException()

    override fun getPageTitle(position: Int) = dataContainers[position]?.title
        ?: throw NoPositionContainerException()

    override fun getCount() = dataContainers.size

    private class NoPositionContainerException : Exception()
}
