/*
 * Holds a role's id and name with an optional list of permission strings, null by default.
 */
package com.zenlalin.sunamiandroid.network.models.role

import com.fasterxml.jackson.annotation.JsonProperty

data class RoleDto(
    @JsonProperty("id")
    val id: String,

    @JsonProperty("name")
    val name: String,

    @JsonProperty("permissions")
    val permissions: List<String>? = null
)
