/*
 * Request body holding one integer status, serialized under the status key.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdatePackageForCustomerRequest(
        @JsonProperty("status") val status: Int
)
