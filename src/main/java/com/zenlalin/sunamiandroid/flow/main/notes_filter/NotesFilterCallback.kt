/*
 * Lets the notes filter screen ask its parent fragment or host to close it.
 */
package com.zenlalin.sunamiandroid.flow.main.notes_filter

interface NotesFilterCallback {
    fun closeNotesFilter()
}
