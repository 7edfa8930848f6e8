/*
 * Spinner adapter listing every Gender value in declaration order, with a custom dropdown row
 * layout.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts

import android.content.Context
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.flow.base.adapters.SpinnerSunamiAdapter

class GenderAdapter(context: Context) : SpinnerSunamiAdapter<Gender>(context, Gender.values().toList()) {
    init {
        setDropDownViewResource(R.layout.spinner_dropdown_item)
    }
}
