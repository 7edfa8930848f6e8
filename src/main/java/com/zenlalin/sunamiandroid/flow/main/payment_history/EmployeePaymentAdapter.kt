/*
 * Binds Payment items into PaymentShortViewHolder rows and turns a row tap, reported back as a
 * position, into a PaymentSelectListener call with that row's Payment. Each holder gets the
 * adapter itself as its click listener.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history

import android.content.Context
import android.view.ViewGroup
import com.zenlalin.sunamiandroid.flow.base.adapters.BaseRecyclerViewAdapter
import com.zenlalin.sunamiandroid.models.payment.Payment

class EmployeePaymentAdapter(context: Context,private val selectListener: PaymentSelectListener) :
        BaseRecyclerViewAdapter<Payment, PaymentShortViewHolder>(context), PaymentClickListener {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentShortViewHolder {
                return PaymentShortViewHolder.newInstance(inflater, parent, this)
        }

        override fun onBindViewHolder(holder: PaymentShortViewHolder, position: Int) {
                holder.bindItem(get(position))
        }

        /**
         * The payment is looked up by position when the click arrives, so that position must still
         * index the adapter's current items.
         */
        override fun onPaymentClicked(position: Int) {
                selectListener.onPaymentSelected(get(position))
        }
}
