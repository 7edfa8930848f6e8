/*
 * Holds one package item as read from JSON with Jackson; every field is nullable, so any value may
 * be absent.
 */
package com.zenlalin.sunamiandroid.network.models.package_item

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The Kotlin property daysToOwn is filled from the JSON key daysBeforeDownpay; the four var fields
 * can be changed after reading.
 */
data class PackageItemDto(
    @JsonProperty("id")
    val id: String?,
    @JsonProperty("name")
    val name: String?,
    @JsonProperty("daysBeforeDownpay")
    val daysToOwn: Int?,
    @JsonProperty("status")
    var status: Int?,
    @JsonProperty("daysBeforeDeinstallation")
    var daysBeforeDeinstallation: Int?,
    @JsonProperty("daysOff")
    var daysOff: Int?,
    @JsonProperty("productPaymentType")
    var productPaymentType: Int?,
)
