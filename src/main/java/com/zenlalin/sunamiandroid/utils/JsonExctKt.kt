/*
 * Reads an optional nested object or string, and returns null when the key is absent.
 */
package com.zenlalin.sunamiandroid.utils

import org.json.JSONObject

fun JSONObject.takeIfHasObject(key: String): JSONObject? = if (has(key)) getJSONObject(key) else null
fun JSONObject.takeIfHasString(key: String): String? = if (has(key)) getString(key) else null
