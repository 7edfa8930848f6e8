package com.zenlalin.sunamiandroid.network.models.voucher_code

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The code a cash payment returns; it may be absent or empty.
 */
data class VoucherCodeDto(
    @JsonProperty("voucherCode")
    val voucherCode: String? = null
)
