package com.zenlalin.sunamiandroid.network.deserializer

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import org.json.JSONObject

/**
 * This class catch the raw string json and stores in in the JSONObject object.
 */
class RawDeserializer : JsonDeserializer<JSONObject>() {

    override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): JSONObject {
        // Reads the whole JSON value at the current position, so the parser ends up past it.
        val treeNode: TreeNode = parser.codec.readTree(parser)
        // The tree is written back to JSON text and parsed again, because org.json builds its
        // objects from text.
        return JSONObject(treeNode.toString())
    }
}
