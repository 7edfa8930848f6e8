package com.zenlalin.sunamiandroid.network.deserializer

import com.fasterxml.jackson.databind.module.SimpleModule
import org.json.JSONObject

/**
 * This simple module gathers custom Jackson deserializers
 */
class RawModule : SimpleModule() {

    /**
     * Any JSONObject field read through a mapper with this module registered goes through
     * RawDeserializer.
     */
    init {
        addDeserializer(JSONObject::class.java, RawDeserializer())
    }

}
