/*
 * Contact request body; id defaults to null and isCopy to true.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

class Contact(
    @JsonProperty("name") val name: String?,
    @JsonProperty("data") val data: String?,
    @get:JsonProperty("isPrimary") val isPrimary: Boolean?,
    @JsonProperty("id") val id: String? = null,
    @get:JsonProperty("isCopy") val isCopy: Boolean? = true
)
