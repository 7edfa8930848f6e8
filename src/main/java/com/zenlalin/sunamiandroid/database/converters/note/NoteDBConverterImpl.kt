/*
 * Converts Note to NoteDB and back field for field through BaseConverter's two overrides. The
 * stored side prefixes most column names with "note".
 */
package com.zenlalin.sunamiandroid.database.converters.note

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.note.NoteDB
import com.zenlalin.sunamiandroid.models.note.Note

class NoteDBConverterImpl : BaseConverter<Note, NoteDB>(),
    NoteDBConverter {

    /**
     * The seven values are passed positionally in the order NoteDB's constructor expects, so both
     * lists must change together.
     */
    override fun convertInToOutReal(inObject: Note): NoteDB = NoteDB(
        inObject.id,
        inObject.createdAt,
        inObject.message,
        inObject.createdBy,
        inObject.type,
        inObject.customerId,
        inObject.companyId
    )

    /**
     * Each noteServerId-style stored field maps back to the matching Note parameter. companyId
     * keeps the same name on both sides.
     */
    override fun convertOutToInReal(outObject: NoteDB): Note {
        return Note(
            outObject.noteServerId,
            outObject.noteCreatedAt,
            outObject.noteMessage,
            outObject.noteCreatedBy,
            outObject.noteType,
            outObject.noteCustomerId,
            outObject.companyId
        )
    }
}
