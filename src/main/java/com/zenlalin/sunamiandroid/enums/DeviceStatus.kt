/*
 * Maps device status codes 1 to 6 to a field name and a display label resolved from string
 * resources. Codes are decoded back through a map that the companion fills from every entry.
 * toString yields the label, and toEnumItem bundles the name, label and code.
 */
package com.zenlalin.sunamiandroid.enums

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem

enum class DeviceStatus(nameOfStatus: Int, nameToDisplay: Int, val value: Int) {
    IN_STOCK(R.string.in_stock, R.string.in_stock_to_display, 1),
    IN_STOCK_USED(R.string.in_stock_used, R.string.in_stock_used_to_display, 2),
    INSTALLED(R.string.installed, R.string.installed_to_display, 3),
    DEFECTIVE(R.string.defective, R.string.defective_to_display, 4),
    MISSING(R.string.missing, R.string.missing_to_display, 5),
    UTILIZED(R.string.utilized, R.string.utilized_to_display, 6);

    val strNameOfStatus: String = getStringApp(nameOfStatus)

    val strNameToDisplay: String = getStringApp(nameToDisplay)

    operator fun invoke(): Int = value

    companion object {
        private val valueToStatus = mutableMapOf<Int, DeviceStatus>()

        init {
            for (status in values()) {
                valueToStatus[status()] = status
            }
        }

        /**
         * Null, 0 or any code above 6 finds no entry and returns null.
         */
        fun getByValue(value: Int?) = valueToStatus[value]
    }

    override fun toString(): String {
        return strNameToDisplay
    }

    fun toEnumItem(): EnumItem = EnumItem(strNameOfStatus,strNameToDisplay,value)
}
