/*
 * Lists the product statuses, each pairing a numeric value with name resources, an icon and flags
 * for which actions the status allows. Each constant turns its string resources into text once,
 * and toString returns the display text. The companion builds a map from value to constant so that
 * numeric codes convert back to a status. toEnumItem packs both texts and the value into an
 * EnumItem.
 */
package com.zenlalin.sunamiandroid.enums

import androidx.annotation.DrawableRes
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem

/**
 * Among the flags, canInstall holds only for S2 and S6, and supportCashPayment is false only for
 * S7 and S8.
 */
enum class ProductStatus(
    nameOfStatus: Int,
    nameToDisplay: Int,
    val value: Int,
    val canInstall: Boolean,
    val supportCropsDeliver: Boolean,
    val supportBonusCodeGeneration: Boolean,
    @DrawableRes val drawableRes: Int,
    val supportCashPayment: Boolean
) {
    S1_WAITING_FOR_DEPOSIT(
        R.string.s1_waiting_for_deposit,
        R.string.s1_waiting_for_deposit_to_display,
        1,
        false,
        false,
        false,
        R.drawable.ic_s1,
        true
    ),
    S2_WAITING_FOR_INSTALLATION(
        R.string.s2_waiting_for_installation,
        R.string.s2_waiting_for_installation_to_display,
        2,
        true,
        false,
        false,
        R.drawable.ic_s2,
        true
    ),
    S3_INSTALLED_OPERATIONAL(
        R.string.s3_installed_operational,
        R.string.s3_installed_operational_to_display,
        3,
        false,
        true,
        true,
        R.drawable.ic_s3,
        true
    ),
    S4_INSTALLED_DEACTIVATED(
        R.string.s4_installed_deactivated,
        R.string.s4_installed_deactivated_to_display,
        4,
        false,
        false,
        true,
        R.drawable.ic_s4,
        true
    ),
    S6_CRITICAL_TECHNICAL_PROBLEM(
        R.string.s6_critical_technical_problem,
        R.string.s6_critical_technical_problem_to_display,
        6,
        true,
        true,
        true,
        R.drawable.ic_s6,
        true
    ),
    S7_DEINSTALLED(
        R.string.s7_deinstalled,
        R.string.s7_deinstalled_to_display,
        7,
        false,
        false,
        false,
        R.drawable.ic_s7,
        false
    ),
    S8_OWNED(
        R.string.s8_owned,
        R.string.s8_owned_to_display,
        8,
        false,
        false,
        false,
        R.drawable.ic_s8,
        false
    );

    /**
     * Computed once per constant during class initialisation, not on each read.
     */
    val strNameOfStatus = getStringApp(nameOfStatus)
    val strNameToDisplay = getStringApp(nameToDisplay)

    operator fun invoke() = value

    fun toEnumItem(): EnumItem {
        return EnumItem(strNameOfStatus, strNameToDisplay, value)
    }

    override fun toString(): String {
        return strNameToDisplay
    }

    companion object {
        /**
         * The values are unique, so no key is overwritten; there is no 5, so getByValue(5) returns
         * null.
         */
        private val valueToProductStatus = values().associateBy { it() }
        /**
         * A null input also returns null; getByValue(6) gives S6_CRITICAL_TECHNICAL_PROBLEM.
         */
        fun getByValue(value: Int?) = value?.let { valueToProductStatus[it] }
    }
}
