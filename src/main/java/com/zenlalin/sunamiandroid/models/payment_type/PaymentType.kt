package com.zenlalin.sunamiandroid.models.payment_type

import com.zenlalin.sunamiandroid.models.Model

/**
 * A type of employee payment; the filter screen uses the id "NO_ID" for "all types".
 */
data class PaymentType(
    override var id: String,
    var name: String
) : Model {
    // Shown as is in the filter's spinner.
    override fun toString(): String = name
}
