/*
 * Describes the customer page: its fragment receives both id and forceLoad. The title is read once
 * from resources when the container is built.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.adapter

import android.content.Context
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoFragment

class MainCustomerInfoContainer(context: Context) : CustomerDataContainer() {

    private val title = context.getString(R.string.customer_title)

    override fun newInstance(id: String, forceLoad: Boolean): MainCustomerInfoFragment {
        return MainCustomerInfoFragment.newInstance(id, forceLoad)
    }

    override fun getTitle(): String {
        return title
    }
}
