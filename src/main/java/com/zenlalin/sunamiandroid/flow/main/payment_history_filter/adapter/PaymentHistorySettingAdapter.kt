/*
 * Feeds the settings pager two tabs, filter at position 0 and sort at position 1, by looking up
 * one data container per position for both the page fragment and its title. With the resume-only
 * behavior, just the visible page is resumed.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history_filter.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PaymentHistorySettingAdapter(context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * getCount is the map size, so keys must run from 0 without gaps, or a lookup throws
     * NoPositionContainerException.
     */
    private val dataContainers: Map<Int, PaymentSettingsDataContainer> = mapOf(
        FILTER_POSITION to FilterDataContainer(context),
        SORT_POSITION to SortingDataContainer(context)
    )

    /**
     * FragmentPagerAdapter calls this only when it has no fragment yet for that position.
     */
    override fun getItem(position: Int): Fragment =
        dataContainers[position]?.newInstance() ?: throw NoPositionContainerException()

    override fun getPageTitle(position: Int): String =
        dataContainers[position]?.title ?: throw NoPositionContainerException()

    override fun getCount(): Int {
        return dataContainers.size
    }

    private class NoPositionContainerException : Exception()

    private companion object {
        @Deprecated("")
        private const val FILTER_POSITION = 0
        @Deprecated("")
        private const val SORT_POSITION = 1
    }
}
