/*
 * Maps product payment codes 0 to 4 to display labels resolved once from string resources, and
 * decodes codes through a map that the companion fills from all entries; toString returns the
 * label.
 */
package com.zenlalin.sunamiandroid.enums

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp

enum class ProductPaymentType(private val displayNameRes: Int, val value: Int) {
    RegularProduct(R.string.regular_product, 0),
    FarmerProduct(R.string.farmer_loan_product, 1),
    CashProduct(R.string.cash_product, 2),
    PrepaidProduct(R.string.prepaid_product, 3),
    PeriodProduct(R.string.mounthly_product, 4);


    val strNameToDisplay: String = getStringApp(displayNameRes)
    operator fun invoke(): Int = value

    override fun toString(): String {
        return strNameToDisplay
    }

    companion object {
        private val valueToProductPaymentType = mutableMapOf<Int, ProductPaymentType>()

        init {
            for (status in values()) {
                valueToProductPaymentType[status()] = status
            }
        }

        /**
         * Null or any code outside 0 to 4 returns null.
         */
        fun getByValue(value: Int?) = valueToProductPaymentType[value]
    }
}
