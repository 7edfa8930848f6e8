/*
 * Room stores Map<String, String> columns as JSON text, using the ObjectMapper resolved from the
 * app-wide Kodein container.
 */
package com.zenlalin.sunamiandroid.database.type_converters

import androidx.room.TypeConverter
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import java.io.IOException

class MapStringStringConverter : KodeinAware by AppKodeinAwareDelegate {
    /**
     * Kodein resolves this lazily on the first conversion, so the container must be ready before
     * Room reads or writes such a column.
     */
    private val mapper: ObjectMapper by instance()

    @TypeConverter
    @Throws(JsonProcessingException::class)
    fun mapToString(data: Map<String, String>): String = mapper.writeValueAsString(data)

    /**
     * The target type comes from the reified readValue in Jackson's Kotlin module; malformed JSON
     * throws instead of yielding an empty map.
     */
    @TypeConverter
    @Throws(IOException::class)
    fun stringToMap(data: String): Map<String, String> = mapper.readValue(data)
}
