/*
 * Describes the notes page, whose title is read from resources once at construction; its fragment
 * is created from the id.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.adapter

import android.content.Context
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes.NoteFragment

class NotesContainer(context: Context) : CustomerDataContainer() {

    private val title = context.getString(R.string.notes_title)

    override fun newInstance(id: String, forceLoad: Boolean): NoteFragment {
        return NoteFragment.newInstance(id)
    }

    override fun getTitle(): String {
        return title
    }
}
