/*
 * Lists the fields employee payments can be sorted by, pairing a field name with a display label,
 * both resolved once from string resources; toString returns the label.
 */
package com.zenlalin.sunamiandroid.enums

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp

enum class EmployeePaymentSortField(nameOfField: Int, nameToDisplay: Int) {
    /**
     * NONE, TYPE and AMOUNT reuse one resource for both strings.
     */
    NONE(R.string.none_field, R.string.none_field),
    TYPE(R.string.type_field, R.string.type_field),
    AMOUNT(R.string.amount_field, R.string.amount_field),
    ASSIGNED_TO(R.string.assigned_to_field, R.string.assigned_to),
    PHONE(R.string.phonenumber_field, R.string.phone),
    CREATED_AT(R.string.created_field, R.string.created_field_display);

    val strNameToDisplay: String = getStringApp(nameToDisplay)

    val strNameOfField: String = getStringApp(nameOfField)

    override fun toString(): String {
        return strNameToDisplay
    }

}
