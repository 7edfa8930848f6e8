/*
 * Describes the product page: its fragment receives both id and forceLoad. The title is read once
 * from resources when the container is built.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.adapter

import android.content.Context
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.customer_card.product_info.CustomerProductFragment

class ProductInfoContainer(context: Context) : CustomerDataContainer() {

    private val title = context.getString(R.string.product_title)

    override fun newInstance(id: String, forceLoad: Boolean): CustomerProductFragment {
        return CustomerProductFragment.newInstance(id, forceLoad)
    }

    override fun getTitle(): String {
        return title
    }
}
