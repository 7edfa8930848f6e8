/*
 * Lets a nullable code convert to a CustomerStatus, giving null when nothing matches.
 */
package com.zenlalin.sunamiandroid.enums

fun Int?.toCustomerStatus() = CustomerStatus.getByValue(this)
