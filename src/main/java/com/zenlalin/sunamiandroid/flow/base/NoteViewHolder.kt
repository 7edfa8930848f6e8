/*
 * Displays one note as three labelled lines: creation date, author and message. Long-pressing any
 * of them copies its text to the clipboard and confirms with a toast. When canBeLarge is false,
 * newInstance caps the message view at five lines with an end ellipsis, and bindItem sets the
 * message again through ellipsizeDescAndValue.
 */
package com.zenlalin.sunamiandroid.flow.base

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLongClickListener
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.note.Note
import com.zenlalin.sunamiandroid.utils.copyToBuffer
import com.zenlalin.sunamiandroid.utils.ellipsizeDescAndValue
import com.zenlalin.sunamiandroid.utils.formatDetailedDate
import com.zenlalin.sunamiandroid.utils.setDescAndValue

class NoteViewHolder(itemView: View, private val canBeLarge: Boolean) :
    RecyclerView.ViewHolder(itemView),
    OnLongClickListener {

    private val tvNoteDate = itemView.findViewById<TextView>(R.id.tvNoteDate).apply {
        // The holder itself listens for long clicks on all three views; onLongClick needs only
        // that the pressed view is a TextView.
        setOnLongClickListener(this@NoteViewHolder)
    }

    private val tvNoteCreatedBy = itemView.findViewById<TextView>(R.id.tvNoteCreatedBy).apply {
        setOnLongClickListener(this@NoteViewHolder)
    }

    private val tvNote = itemView.findViewById<TextView>(R.id.tvNote).apply {
        setOnLongClickListener(this@NoteViewHolder)
    }

    fun bindItem(note: Note) {
        tvNoteDate.setDescAndValue(DATE_DESC, note.createdAt.formatDetailedDate())
        tvNoteCreatedBy.setDescAndValue(CREATED_BY_DESC, note.createdBy)
        tvNote.setDescAndValue(MESSAGE_DESC, note.message)
        // Runs after setDescAndValue, so for small items the ellipsizing call is the last write to
        // the message view.
        if (!canBeLarge) tvNote.ellipsizeDescAndValue(MESSAGE_DESC, note.message)
    }

    companion object {

        /**
         * These labels are resolved once, when the class is first used, and are shared by every
         * holder; later changes to resources or locale don't reach them.
         */
        private val DATE_DESC = getStringApp(R.string.created)
        private val CREATED_BY_DESC = getStringApp(R.string.created_by)
        private val MESSAGE_DESC = getStringApp(R.string.message)

        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            canBeLarge: Boolean
        ): NoteViewHolder {
            return NoteViewHolder(inflater.inflate(R.layout.item_note, parent, false).apply {
                if (!canBeLarge) {
                    findViewById<AppCompatTextView>(R.id.tvNote).apply {
                        // Set on the freshly inflated view before the holder exists, so the limit
                        // holds for the holder's whole life and is not redone on bind.
                        maxLines = 5
                        ellipsize = TextUtils.TruncateAt.END

                    }
                }
            }, canBeLarge)
        }
    }

    override fun onLongClick(view: View): Boolean {
        return if (view is TextView) {
            val text = view.text
            // Copies exactly the text the view shows, formats it into the copied message for the
            // toast, and returns true so the press is consumed.
            view.context.copyToBuffer(text)
            Toast.makeText(
                view.context,
                String.format(view.context.getString(R.string.copied), text),
                Toast.LENGTH_SHORT
            ).show()
            true
        } else false
    }
}
