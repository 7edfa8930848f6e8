/*
 * Maps customer status codes 0 to 4 to localized names and a resolved color, and back again. Each
 * entry resolves its strings and color value once, when the enum is built. The companion fills a
 * code-to-status map from all entries so that getByValue can decode a code, and toEnumItem packs
 * the name, label and code into an EnumItem.
 */
package com.zenlalin.sunamiandroid.enums

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getColorApp
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem

enum class CustomerStatus(
    nameOfStatus: Int,
    nameToDisplay: Int,
    private val color: Int,
    val value: Int
) {
    POTENTIAL(R.string.potenital_name, R.string.potenital_name_to_display, R.color.customer_potential_color, 0),
    WAITING(R.string.waiting_name, R.string.waiting_name_to_display, R.color.customer_waiting_color, 1),
    ACTIVE(R.string.active_name, R.string.active_name_to_display, R.color.customer_active_color, 2),
    BLACK_LISTED(R.string.black_listed_name, R.string.black_listed_name_to_display, R.color.customer_black_listed_color, 3),
    UNINSTALLED(R.string.uninstalled_name, R.string.uninstalled_name_to_display, R.color.uninstalled_color, 4);

    val strNameToDisplay: String = getStringApp(nameToDisplay)

    val strNameOfStatus: String = getStringApp(nameOfStatus)

    /**
     * Holds the resolved color value, while color keeps the resource id it came from.
     */
    val colorInt: Int = getColorApp(color)

    operator fun invoke(): Int = value

    fun toEnumItem(): EnumItem = EnumItem(strNameOfStatus,strNameToDisplay, value)

    override fun toString(): String {
        return strNameToDisplay
    }

    companion object {
        private val valueToCustomerStatus = mutableMapOf<Int, CustomerStatus>()

        init {
            for (status in values()) {
                valueToCustomerStatus[status()] = status
            }
        }

        /**
         * Returns null for null or for any code outside 0 to 4.
         */
        fun getByValue(value: Int?) = valueToCustomerStatus[value]
    }
}
