/*
 * Converts a nullable code to an EmployeePaymentType, falling back to ALL.
 */
package com.zenlalin.sunamiandroid.enums

fun Int?.toEmployeePaymentType() = EmployeePaymentType.getByValue(this)
