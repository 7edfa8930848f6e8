/*
 * Wraps a single issue description as a Jackson-mapped request body.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class CreateIssueRequest(
        @JsonProperty("description") val description: String?)
