/*
 * Shows the notes filter and sorting screens as pager pages, mapping each position to a data
 * container that supplies the page title and builds its fragment for the shared id.
 */
package com.zenlalin.sunamiandroid.flow.main.notes_filter.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

internal class NotesFilterVpAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    private val id: String
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Keys must run from 0 to size minus 1, because getCount reports the map size and the pager
     * requests every position below it.
     */
    private val dataContainers: Map<Int, NotesFilterDataContainer> =
        mapOf(
            FILTER_POSITION to FilterDataContainer(context),
            SORT_POSITION to SortingDataContainer(context)
        )

    /**
     * A position with no container throws instead of returning null.
     */
    override fun getItem(position: Int) =
        dataContainers[position]?.newInstance(id) ?: throw NoPositionContainerException()

    override fun getPageTitle(position: Int) =
        dataContainers[position]?.title ?: throw NoPositionContainerException()

    override fun getCount() = dataContainers.size

    private class NoPositionContainerException : Exception()

    private companion object {
        private const val FILTER_POSITION = 0
        private const val SORT_POSITION = 1
    }
}
