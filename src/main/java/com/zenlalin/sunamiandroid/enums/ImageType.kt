/*
 * Maps image category codes 1 to 6 to display labels and decodes codes through a companion map
 * filled from all entries. The label is looked up on each call, using the application instance by
 * default or a context the caller supplies.
 */
package com.zenlalin.sunamiandroid.enums

import android.content.Context
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.SunamiApp
import com.zenlalin.sunamiandroid.getStringApp

enum class ImageType(private val nameToDisplay: Int, val value: Int) {
    CUSTOMER_PICTURE(R.string.customer_picture_type, 1),
    CUSTOMER_ID(R.string.customer_id_type, 2),
    WITNESS_PICTURE(R.string.witness_picture_type, 3),
    WITNESS_ID(R.string.witness_id_type, 4),
    INSTALLATION(R.string.installation_type, 5),
    CONTRACT(R.string.customer_contract_type, 6);

    operator fun invoke(): Int = value

    /**
     * Resolves against the given context's resources; toString always uses the default.
     */
    fun getNameForDisplay(context: Context = SunamiApp.instance): String =
        getStringApp(nameToDisplay, context)

    override fun toString(): String {
        return getNameForDisplay()
    }

    companion object {
        private val valueToImageTypes = mutableMapOf<Int, ImageType>()

        init {
            for (status in values()) {
                valueToImageTypes[status()] = status
            }
        }

        /**
         * Returns null for null or for any code outside 1 to 6.
         */
        fun getByValue(value: Int?) = valueToImageTypes[value]
    }
}
