/*
 * Jackson body that names a file by fileId and gives a numeric type; both may be null.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class GalleryAddRequest(
        @JsonProperty("fileId")
        val fileId: String?,
        @JsonProperty("type")
        val type: Int?
)
