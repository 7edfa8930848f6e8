/*
 * Declares the converter contract between the network NoteDto and the app's Note model.
 */
package com.zenlalin.sunamiandroid.network.converters.note

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.note.Note
import com.zenlalin.sunamiandroid.network.models.note.NoteDto

interface NoteDtoConverter : Converter<NoteDto, Note>
