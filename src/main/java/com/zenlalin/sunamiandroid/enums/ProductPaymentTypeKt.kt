/*
 * Converts integer codes and comma-separated code strings to ProductPaymentType values, and turns
 * a list back into such a string.
 */
package com.zenlalin.sunamiandroid.enums

fun Int?.toProductPaymentType() = ProductPaymentType.getByValue(this)

fun String.toListOfProductPaymentTypes(): List<ProductPaymentType> = split(",")
    .filter { text -> text.isNotBlank() }
    .mapNotNull { text ->
        text.toInt().toProductPaymentType()
    }

fun List<ProductPaymentType>.toReadableString(): String = map { it() }.joinToString(",")
