/*
 * Holds one selectable option whose toString yields its display text, with equality and hashing
 * based only on the integer value.
 */
package com.zenlalin.sunamiandroid.server_enums.models

data class EnumItem(val name: String, val nameToDisplay: String, val value: Int, val isNoSelection: Boolean = false) {
    override fun toString(): String {
        return nameToDisplay
    }

    // Items are identified by their value only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EnumItem

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // Returning value keeps hashing consistent with equals.
        return value
    }
}
