/*
 * Extends BaseConverter so that every IN-to-OUT result is stamped with the current company id from
 * preferences. OUT-to-IN conversion is left unchanged.
 */
package com.zenlalin.sunamiandroid.converters

import com.zenlalin.sunamiandroid.models.CompanyRelatedModel
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

abstract class BaseConverterWithCompanyIdInput<IN, OUT : CompanyRelatedModel>(
    private val preferencesManager: PreferencesManager
) : BaseConverter<IN, OUT>() {
    override fun convertInToOut(inObject: IN): OUT {
        val out = super.convertInToOut(inObject)
        // Because the list, nullable and Rx forms call this method, they all get the company id
        // too.
        return preferencesManager.populateWithCurrentCompanyId(out)
    }
}
