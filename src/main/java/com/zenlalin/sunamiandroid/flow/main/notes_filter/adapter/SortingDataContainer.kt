/*
 * Describes the sorting page of the notes pager, whose title comes from the sorting string and
 * whose fragment is a NotesSortFragment for the id.
 */
package com.zenlalin.sunamiandroid.flow.main.notes_filter.adapter

import android.content.Context
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.notes_filter.sort.NotesSortFragment

internal class SortingDataContainer(context: Context) : NotesFilterDataContainer() {

    override val title: String = context.getString(R.string.sorting)

    override fun newInstance(id: String): NotesSortFragment =
            NotesSortFragment.newInstance(id)
}
