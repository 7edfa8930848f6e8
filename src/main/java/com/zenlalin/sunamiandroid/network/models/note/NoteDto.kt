/*
 * Holds a JSON note object bound by Jackson, with createdAt typed as a Joda DateTime.
 */
package com.zenlalin.sunamiandroid.network.models.note

import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.DateTime

/**
 * id and type are non-nullable; the other fields are nullable.
 */
data class NoteDto(
    @JsonProperty("id")
    val id: String,

    @JsonProperty("createdAt")
    val createdAt: DateTime?,

    @JsonProperty("message")
    val message: String?,

    @JsonProperty("createdBy")
    val createdBy: String?,

    @JsonProperty("type")
    val type: Int,
)
