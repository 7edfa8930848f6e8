/*
 * Lists the fields a customer list can be sorted by. Each entry pairs a field name with a display
 * label, both resolved once from string resources, and toString returns the label so that printing
 * an entry shows it.
 */
package com.zenlalin.sunamiandroid.enums

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp

enum class CustomerSortField(nameOfField: Int, nameToDisplay: Int) {
    /**
     * NONE uses the same resource for both the field name and the label.
     */
    NONE(R.string.none_field, R.string.none_field),
    FIRST_NAME(R.string.first_name_field, R.string.first_name_field_display),
    IDENTITY(R.string.identity_field, R.string.identity_field_display),
    PAYMENT_RATE(R.string.payment_rate_field, R.string.payment_rate_field_display),
    CONTACTS(R.string.contacts_field, R.string.contacts_field_display),
    FLAGS(R.string.flags_field, R.string.flags_field_display),
    CREATED_AT(R.string.created_field, R.string.created_field_display),
    PRODUCT_STATUS(R.string.product_status_field, R.string.product_status_field_display);

    val strNameToDisplay: String = getStringApp(nameToDisplay)

    val strNameOfField: String = getStringApp(nameOfField)

    override fun toString(): String {
        return strNameToDisplay
    }
}
