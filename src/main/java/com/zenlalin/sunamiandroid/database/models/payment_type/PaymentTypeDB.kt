/*
 * Plain mutable holder pairing a payment type's server id with its name.
 */
package com.zenlalin.sunamiandroid.database.models.payment_type

class PaymentTypeDB(

    var paymentTypeServerId: String,

    var name: String

)
