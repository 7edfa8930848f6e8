/*
 * Names employee payment kinds by code and decodes codes through a map keyed by nullable Int,
 * where ALL sits under the null key.
 */
package com.zenlalin.sunamiandroid.enums

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp

enum class EmployeePaymentType(val value: Int?, val nameRes: Int) {
    ALL(null, R.string.all_to_display),
    DEBT(1, R.string.debt_to_display),
    REMITTANCE(2, R.string.remittance_to_display),
    ;

    operator fun invoke(): Int? = value

    /**
     * Resolves the label on every call instead of caching it.
     */
    override fun toString(): String {
        return getStringApp(nameRes)
    }

    companion object {
        private val valueToType = mutableMapOf<Int?, EmployeePaymentType>()

        init {
            for (status in values()) {
                valueToType[status()] = status
            }
        }

        /**
         * Null reaches ALL through its key, and any unknown code, such as 3, also falls back to
         * ALL.
         */
        fun getByValue(value: Int?) = valueToType[value] ?: ALL
    }
}
