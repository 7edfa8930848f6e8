/*
 * Defines the Room entity for the notes table. Each constructor property becomes the column named
 * in its annotation, and rows are keyed and uniquely indexed by the server id in note_id.
 */
package com.zenlalin.sunamiandroid.database.models.note

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity(tableName = "notes",
        indices = [Index("note_id", unique = true)])
/**
 * As a data class, equality and hashing cover every column, so two notes with the same id but any
 * differing field are unequal.
 */
data class NoteDB(
        @PrimaryKey
        @ColumnInfo(name = "note_id")
        var noteServerId: String,
        @ColumnInfo(name = "note_created_at")
        var noteCreatedAt: DateTime?,
        @ColumnInfo(name = "note_message")
        var noteMessage: String?,
        @ColumnInfo(name = "note_created_by")
        var noteCreatedBy: String?,
        @ColumnInfo(name = "note_type_id")
        var noteType: Int,
        @ColumnInfo(name = "note_customer_id")
        var noteCustomerId: String?,
        @ColumnInfo(name = "company_id")
        var companyId: String?
)
