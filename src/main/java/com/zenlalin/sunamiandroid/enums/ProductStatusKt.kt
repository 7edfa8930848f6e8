/*
 * Converts a nullable status code to its ProductStatus, or to null if it is absent or unmatched.
 */
package com.zenlalin.sunamiandroid.enums

fun Int?.toProductStatus() = ProductStatus.getByValue(this)
