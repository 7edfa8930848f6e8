/*
 * Lets the add-note screen ask its host to close it.
 */
package com.zenlalin.sunamiandroid.flow.main.add_note

interface AddNoteCallback {
    fun closeAddNoteScreen()
}
