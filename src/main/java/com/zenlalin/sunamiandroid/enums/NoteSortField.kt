/*
 * Lists the fields notes can be sorted by, each with a field name and a display label resolved
 * once from string resources; toString returns the label.
 */
package com.zenlalin.sunamiandroid.enums

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp

enum class NoteSortField(nameOfField: Int, nameToDisplay: Int) {
    /**
     * NONE uses one resource for both strings.
     */
    NONE(R.string.none_field, R.string.none_field),
    CREATED_AT(R.string.created_field, R.string.created_field_display),
    TYPE(R.string.type_field, R.string.type_field_display),
    CREATED_BY(R.string.created_by_field, R.string.created_by_field_display);

    val strNameToDisplay: String = getStringApp(nameToDisplay)

    val strNameOfField: String = getStringApp(nameOfField)
    override fun toString(): String {
        return strNameToDisplay
    }
}
