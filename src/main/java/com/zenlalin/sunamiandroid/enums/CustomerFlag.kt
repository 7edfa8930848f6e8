/*
 * Maps customer flag codes to localized names and back, treating each code as one bit so that
 * several flags can be packed into one integer. Each entry resolves its two strings once, when the
 * enum is first used. The companion builds a map from code to flag a single time. getMasked and
 * hasFlag then decode a packed integer into the flags whose bits are all set in it.
 */
package com.zenlalin.sunamiandroid.enums

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem

enum class CustomerFlag(
    nameOfStatus: Int,
    nameToDisplay: Int,
    val value: Int,
    val isSnoozable: Boolean = false
) {
    /**
     * The codes are distinct powers of two (1, 2, 4, 8, 16), and getMasked depends on that; a new
     * entry needs the next unused bit, 32.
     */
    WAITING_FOR_INSTALLATION(
        R.string.waiting_installation_name,
        R.string.waiting_installation_name_to_display,
        1
    ),
    WAITING_FOR_PACKAGE_SERVICE(
        R.string.waiting_package_name,
        R.string.waiting_package_name_to_display,
        2
    ),
    WAITING_FOR_FOLLOW_UP(
        R.string.waiting_follow_up_name,
        R.string.waiting_follow_up_name_to_display,
        4
    ),
    WAITING_FOR_CUSTOMER_SERVICE(
        R.string.waiting_customer_name,
        R.string.waiting_customer_name_to_display,
        8
    ),
    WAITING_FOR_UNINSTALL(
        R.string.waiting_uninstall_name,
        R.string.waiting_uninstall_name_to_display,
        16,
        isSnoozable = true
    );

    val strNameToDisplay: String = getStringApp(nameToDisplay)

    val strNameOfStatus: String = getStringApp(nameOfStatus)

    operator fun invoke(): Int = value

    override fun toString(): String {
        return strNameToDisplay
    }

    fun toEnumItem(): EnumItem = EnumItem(strNameOfStatus, strNameToDisplay, value)

    companion object {
        private val valueToCustomerFlag = mutableMapOf<Int, CustomerFlag>()

        init {
            for (flag in values()) {
                valueToCustomerFlag[flag()] = flag
            }
        }

        // Looks up one exact code, so a combined value such as 6, or null, returns null rather
        // than any flag.
        fun getByValue(value: Int?): CustomerFlag? = valueToCustomerFlag[value]

        // Keeps each flag whose bits are all present in mask; for example, mask 6 yields
        // WAITING_FOR_PACKAGE_SERVICE (2) and WAITING_FOR_FOLLOW_UP (4), while null or 0 yields an
        // empty list.
        fun getMasked(mask: Int?): List<CustomerFlag> {
            if (mask != null) {
                return values().filter {
                    (it.value and mask) == it.value
                }
            }
            return listOf()
        }

        fun hasFlag(flags: Int?, customerFlag: CustomerFlag): Boolean {
            if (flags != null) {
                val allFlags = CustomerFlag.getMasked(flags)
                return allFlags.contains(customerFlag)
            }
            return false
        }

    }
}
