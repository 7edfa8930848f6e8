/*
 * Declares a Jackson serializer for the same org.json JSONObject type that RawDeserializer reads;
 * RawModule registers only the deserializer.
 */
package com.zenlalin.sunamiandroid.network.deserializer

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import org.json.JSONObject

class RawSerializer : JsonSerializer<JSONObject>() {

    override fun serialize(value: JSONObject, gen: JsonGenerator, serializers: SerializerProvider) {
        TODO("not implemented")
    }
}
