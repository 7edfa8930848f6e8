/*
 * Sealed page description made of a title plus a fragment factory taking an id.
 */
package com.zenlalin.sunamiandroid.flow.main.notes_filter.adapter

import androidx.fragment.app.Fragment

internal sealed class NotesFilterDataContainer {

    abstract val title: String

    abstract fun newInstance(id: String): Fragment
}
