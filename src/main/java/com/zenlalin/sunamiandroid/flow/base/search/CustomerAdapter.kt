/*
 * Shows CustomerShort items in a RecyclerView and turns a row tap into the selected customer's id.
 * Each view holder gets this adapter as its click listener. A tap therefore comes back here as a
 * position, and that position is looked up with get to read the item's id.
 */
package com.zenlalin.sunamiandroid.flow.base.search

import android.content.Context
import android.view.ViewGroup

import com.zenlalin.sunamiandroid.flow.base.adapters.BaseRecyclerViewAdapter
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort

class CustomerAdapter(
    context: Context,
    private val selectListener: CustomerSelectListener
) : BaseRecyclerViewAdapter<CustomerShort, CustomerShortViewHolder>(context), CustomerClickListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerShortViewHolder = CustomerShortViewHolder.newInstance(inflater, parent, this)

    override fun onBindViewHolder(holder: CustomerShortViewHolder, position: Int) {
        holder.bindItem(get(position))
    }

    override fun onCustomerClicked(position: Int) {
        selectListener.onCustomerSelected(get(position).id)
    }
}
