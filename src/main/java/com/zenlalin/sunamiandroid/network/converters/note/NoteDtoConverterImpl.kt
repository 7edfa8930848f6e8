/*
 * Maps notes field by field between the network NoteDto and the Note model. In both directions it
 * copies id, creation time, message, author and type unchanged. Its only collaborator is the
 * PreferencesManager, which it hands to its base class.
 */
package com.zenlalin.sunamiandroid.network.converters.note

import com.zenlalin.sunamiandroid.converters.BaseConverterWithCompanyIdInput
import com.zenlalin.sunamiandroid.models.note.Note
import com.zenlalin.sunamiandroid.network.models.note.NoteDto
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

class NoteDtoConverterImpl(preferencesManager: PreferencesManager): BaseConverterWithCompanyIdInput<NoteDto, Note>(preferencesManager),
    NoteDtoConverter {
    override fun convertInToOutReal(inObject: NoteDto): Note {
        return Note(inObject.id, inObject.createdAt, inObject.message, inObject.createdBy, inObject.type)
    }

    override fun convertOutToInReal(outObject: Note): NoteDto {
        return NoteDto(outObject.id, outObject.createdAt, outObject.message, outObject.createdBy, outObject.type)
    }
}
