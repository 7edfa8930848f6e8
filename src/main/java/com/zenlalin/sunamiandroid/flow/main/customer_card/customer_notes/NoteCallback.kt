/*
 * Declares two actions, each taking an id, for opening note screens.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes

interface NoteCallback {
    fun openNoteFilter(id: String)

    fun openAddNoteScreen(id: String)
}
