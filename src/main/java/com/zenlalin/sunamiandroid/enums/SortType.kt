/*
 * Two sort directions whose display text is read from string resources once and returned by
 * toString.
 */
package com.zenlalin.sunamiandroid.enums

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp

enum class SortType(nameToDisplay: Int) {
    ASC(R.string.asc_field), DESC(R.string.desc_field);

    val strNameToDisplay = getStringApp(nameToDisplay)

    override fun toString(): String {
        return strNameToDisplay
    }
}
