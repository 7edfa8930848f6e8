/*
 * Shows Note items in a RecyclerView; each holder is built by NoteViewHolder.newInstance and bound
 * to the adapter's item at its position.
 */
package com.zenlalin.sunamiandroid.flow.base

import android.content.Context
import android.view.ViewGroup

import com.zenlalin.sunamiandroid.flow.base.adapters.BaseRecyclerViewAdapter
import com.zenlalin.sunamiandroid.models.note.Note

/**
 * When canBeLarge is false, every note's message is clipped to five lines ending in an ellipsis.
 */
class NoteAdapter(context: Context, private val canBeLarge: Boolean = true) :
    BaseRecyclerViewAdapter<Note, NoteViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        return NoteViewHolder.newInstance(inflater, parent, canBeLarge)
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        holder.bindItem(get(position))
    }
}
