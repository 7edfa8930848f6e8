/*
 * Generic Jackson wrapper that unwraps a JSON body's top-level "data" field.
 */
package com.zenlalin.sunamiandroid.network.models

import com.fasterxml.jackson.annotation.JsonProperty

data class Response<Type>(
    @JsonProperty("data") val data: Type
)
