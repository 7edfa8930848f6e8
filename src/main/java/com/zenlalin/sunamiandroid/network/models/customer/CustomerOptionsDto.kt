/*
 * Carries three nullable customer flags that Jackson maps to JSON keys of the same names.
 */
package com.zenlalin.sunamiandroid.network.models.customer

import com.fasterxml.jackson.annotation.JsonProperty

data class CustomerOptionsDto(
    @JsonProperty("hasBatteryStickProduct")
    val hasBatteryStickProduct: Boolean?,

    @JsonProperty("hasFarmerLoanProduct")
    val hasFarmerLoanProduct: Boolean?,

    @JsonProperty("isSubordinate")
    val isSubordinate: Boolean?
)
