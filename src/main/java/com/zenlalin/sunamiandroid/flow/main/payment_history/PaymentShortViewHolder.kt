/*
 * Shows one payment as a compact list row with the amount and currency, the creation date and
 * time, and an icon for its type. Row taps are reported to a PaymentClickListener by adapter
 * position. Rows are built through newInstance, which inflates the item layout. The click listener
 * is set once, in init, so rebinding a recycled holder keeps it.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.EmployeePaymentType
import com.zenlalin.sunamiandroid.models.payment.Payment
import com.zenlalin.sunamiandroid.utils.toStringOrEmpty
import com.zenlalin.sunamiandroid.utils.toStringFormatted
import com.zenlalin.sunamiandroid.utils.tryToDisplayDateAndTime

class PaymentShortViewHolder(itemView: View,
                             private val listener: PaymentClickListener)
    : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val ivPaymentType = itemView.findViewById<AppCompatImageView>(R.id.ivPaymentType)
    private val tvAmount = itemView.findViewById<AppCompatTextView>(R.id.tvAmount)
    private val tvDateTime = itemView.findViewById<AppCompatTextView>(R.id.tvDateTime)

    init {
        itemView.setOnClickListener(this)
    }

    fun bindItem(payment: Payment) {
        // The amount and currency are joined with a space. The space stays even when the currency
        // text is empty.
        tvAmount.text = "${payment.amount.toStringFormatted()} ${payment.currency.toStringOrEmpty()}"
        tvDateTime.text = payment.createdAt.tryToDisplayDateAndTime()
        // Only REMITTANCE gets the remittance icon. Every other value, null included if the field
        // allows it, shows the debt icon.
        when (payment.paymentType) {
            EmployeePaymentType.REMITTANCE -> {
                ivPaymentType.setImageResource(R.drawable.ic_remittance)
            }
            else -> {
                ivPaymentType.setImageResource(R.drawable.ic_debt)
            }
        }
    }

    override fun onClick(v: View) {
        // Passes the position rather than the payment, so the listener must look the item up.
        // RecyclerView can report NO_POSITION (-1) while the item is being removed.
        listener.onPaymentClicked(adapterPosition)
    }

    companion object {

        fun newInstance(inflater: LayoutInflater, parent: ViewGroup,
                        listener: PaymentClickListener): PaymentShortViewHolder {
            // The parent supplies layout params. It is not attached here because RecyclerView
            // attaches rows itself.
            val itemView = inflater.inflate(R.layout.item_employee_payment, parent, false)
            return PaymentShortViewHolder(itemView, listener)
        }
    }
}
