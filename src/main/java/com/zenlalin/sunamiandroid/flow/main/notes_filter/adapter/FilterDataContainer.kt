/*
 * Describes the filter page of the notes pager by pairing a localized title with a factory for its
 * fragment.
 */
package com.zenlalin.sunamiandroid.flow.main.notes_filter.adapter

import android.content.Context
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.notes_filter.filter.NotesFilterFragment

internal class FilterDataContainer(context: Context) : NotesFilterDataContainer() {

    override val title: String = context.getString(R.string.filter)

    /**
     * Each call builds a new fragment for the given id.
     */
    override fun newInstance(id: String): NotesFilterFragment =
        NotesFilterFragment.newInstance(id)
}
