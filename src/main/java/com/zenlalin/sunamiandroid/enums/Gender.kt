/*
 * Maps gender codes to entries, with 1 for MALE and 0 for FEMALE, and toString shows a label
 * resolved lazily on first use.
 */
package com.zenlalin.sunamiandroid.enums

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp

enum class Gender(private val value: Int, private val stringRes: Int) {
    MALE(1, R.string.male),
    FEMALE(0, R.string.female);

    operator fun invoke(): Int = value

    private val strValue: String by lazy { getStringApp(stringRes) }

    companion object {
        private val valueToGender = mutableMapOf<Int, Gender>()

        init {
            for (status in values()) {
                valueToGender[status()] = status
            }
        }

        /**
         * Null is read as 1, and any code other than 0 or 1 also gives MALE.
         */
        fun getByValue(value: Int?) = valueToGender[value ?: 1] ?: MALE
    }

    override fun toString(): String = strValue
}
