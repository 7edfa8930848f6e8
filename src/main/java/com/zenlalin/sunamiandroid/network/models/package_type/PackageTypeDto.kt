/*
 * Describes a package type read from or written to JSON: daily and deposit prices, day limits, an
 * optional validity window, and the device types it includes with their quantities. The
 * constructor stores device types as DeviceTypeWrapperBean objects, while newInstance lets callers
 * pass plain (device type, quantity) pairs and wraps them. DeviceTypeWrapperBean.toPair turns each
 * wrapper back into a pair.
 */
package com.zenlalin.sunamiandroid.network.models.package_type

import com.zenlalin.sunamiandroid.network.models.device_type.DeviceTypeBean
import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.DateTime

/**
 * Only id and name are non-nullable. The deviceTypes default can be skipped only with named
 * arguments, because the parameters after it have no defaults.
 */
data class PackageTypeDto(
    @JsonProperty("id")
    val id: String,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("pricePerDay")
    val pricePerDay: Double?,
    @JsonProperty("priceForDeposit")
    val priceForDeposit: Double?,
    @JsonProperty("daysBeforeDownpay")
    val daysBeforeDownpay: Int?,
    @JsonProperty("daysBeforeDeinstallation")
    val daysBeforeDeinstallation: Int?,
    @JsonProperty("validFrom")
    val validFrom: DateTime?,
    @JsonProperty("validUntil")
    val validUntil: DateTime?,
    @JsonProperty("deviceTypes")
    val deviceTypes: List<DeviceTypeWrapperBean>? = listOf(),
    @JsonProperty("farmerLoan")
    val farmerLoan: Boolean?,
    @JsonProperty("productPaymentType")
    val productPaymentType: Int?,
    @JsonProperty("periodsIncludedInDeposit")
    val periodsIncludedInDeposit: Int?,
    @JsonProperty("numberOfLamps")
    val numberOfLamps: Int?,
) {
    companion object {
        /**
         * A null deviceTypes stays null and is not turned into an empty list. For example,
         * listOf(type to 3) becomes one wrapper with qty 3.
         */
        fun newInstance(
            id: String, name: String, pricePerDay: Double?,
            priceForDeposit: Double?, daysBeforeDownpay: Int?, daysBeforeDeinstallation: Int?,
            validFrom: DateTime?, validUntil: DateTime?,
            deviceTypes: List<Pair<DeviceTypeBean, Int>>? = listOf(),
            farmerLoan: Boolean?,
            productPaymentType: Int?,
            periodsIncludedInDeposit: Int?,
            numberOfLamps: Int?,
        ) = PackageTypeDto(
            id,
            name,
            pricePerDay,
            priceForDeposit,
            daysBeforeDownpay,
            daysBeforeDeinstallation,
            validFrom,
            validUntil,
            deviceTypes?.map { DeviceTypeWrapperBean(it) },
            farmerLoan,
            productPaymentType,
            periodsIncludedInDeposit,
            numberOfLamps
        )
    }
}
