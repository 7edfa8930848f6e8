/*
 * Declares the Converter contract that pairs the domain Note with its database form, NoteDB.
 */
package com.zenlalin.sunamiandroid.database.converters.note

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.note.NoteDB
import com.zenlalin.sunamiandroid.models.note.Note

interface NoteDBConverter : Converter<Note, NoteDB>
