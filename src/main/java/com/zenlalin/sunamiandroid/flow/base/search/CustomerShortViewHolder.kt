/*
 * Binds one CustomerShort to an item_customer row and reports taps on the whole row to a
 * CustomerClickListener as the adapter position. bindItem fills in the name, identity, avatar and
 * account number. It then passes the status, flags and product status ints to helpers that map
 * them through enums. Those helpers hide the matching views when no enum value is found. Each bind
 * sets the content or visibility of every view, so a recycled row does not show fields from its
 * previous customer.
 */
package com.zenlalin.sunamiandroid.flow.base.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.enums.CustomerStatus
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.zenlalin.sunamiandroid.utils.isNotNullOrBlank
import com.zenlalin.sunamiandroid.utils.createDrawableCircle
import com.zenlalin.sunamiandroid.utils.loadCircularImage
import com.zenlalin.sunamiandroid.utils.setDescAndValue
import com.zenlalin.sunamiandroid.utils.setVisibleOrGone
import com.zenlalin.sunamiandroid.utils.toStringOrEmpty

class CustomerShortViewHolder(itemView: View, private val listener: CustomerClickListener) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val tvName = itemView.findViewById<TextView>(R.id.tvName)
    private val tvIdentity = itemView.findViewById<TextView>(R.id.tvIdentity)
    private val ivStatus = itemView.findViewById<ImageView>(R.id.ivStatus)
    private val ivAvatar = itemView.findViewById<ImageView>(R.id.ivAvatar)
    private val tvStatus = itemView.findViewById<TextView>(R.id.tvStatus)
    private val tvFlags = itemView.findViewById<TextView>(R.id.tvFlags)
    private val tvAccountNumberTitle = itemView.findViewById<TextView>(R.id.tvAccountNumberTitle)
    private val tvAccountNumber = itemView.findViewById<TextView>(R.id.tvAccountNumber)
    private val ivProductStatus = itemView.findViewById<ImageView>(R.id.ivProductStatus)

    init {
        // The whole row is clickable, not just one child view.
        itemView.setOnClickListener(this)
    }

    fun bindItem(customerShort: CustomerShort) {
        // The space is always inserted, even when one or both name parts are empty.
        tvName.text = "${customerShort.firstName.toStringOrEmpty()} ${customerShort.lastName.toStringOrEmpty()}"
        tvIdentity.text = customerShort.identity
        ivAvatar.loadCircularImage(customerShort.picture?.thumbnailOrOriginalIfNull, R.drawable.ic_avatar_placeholder)

        tvAccountNumber.text = customerShort.accountNumber
        // A null or blank account number hides both the value and its title. Setting isVisible to
        // false and isGone to true both mean GONE, so the two views always match.
        val showAccountNumber = customerShort.accountNumber.isNotNullOrBlank()
        tvAccountNumber.isVisible = showAccountNumber
        tvAccountNumberTitle.isGone = !showAccountNumber

        displayStatus(customerShort.status)
        displayFlags(customerShort.flags)

        displayProductStatus(customerShort.productStatus)
    }

    private fun displayStatus(status: Int?) {
        val customerStatus = CustomerStatus.getByValue(status)

        // A null or unknown status hides both the dot and the label. The let block is then
        // skipped, so any earlier image stays set but is not shown.
        tvStatus.setVisibleOrGone(customerStatus != null)
        ivStatus.setVisibleOrGone(customerStatus != null)

        customerStatus?.let {
            ivStatus.setImageDrawable(createDrawableCircle(customerStatus.colorInt, 2))
            tvStatus.text = customerStatus.toString()
        }
    }

    private fun displayProductStatus(status: Int?) {
        val productStatus = ProductStatus.getByValue(status)

        val showProductStatus = productStatus != null
        ivProductStatus.setVisibleOrGone(showProductStatus)

        // The !! holds because showProductStatus is true only when productStatus is non-null.
        // Kotlin does not smart-cast through a separate boolean.
        if(showProductStatus)
            ivProductStatus.setImageResource(productStatus!!.drawableRes)
    }

    private fun displayFlags(flags: Int?) {
        val flagList = CustomerFlag.getMasked(flags)
        // An empty list shows the app's none string. Otherwise the display names are joined with
        // commas, so flags named A and B show as "A, B".
        val flagsToDisplay = if(flagList.isEmpty()) getStringApp(R.string.none)
        else flagList.asSequence().map { it.strNameToDisplay }.joinToString(", ")

        // Puts the flags title and the value into one TextView, with three spaces between them and
        // the value in bold.
        tvFlags.setDescAndValue(
            FLAGS,
            flagsToDisplay,
            R.color.customer_card_primary_text,
            isValueBold = true,
            separator = "   "
        )
    }

    /**
     * Sends the position at click time, so the adapter looks up whatever item currently fills that
     * slot.
     */
    override fun onClick(v: View) {
        listener.onCustomerClicked(adapterPosition)
    }

    companion object {

        /**
         * Read once, when the companion is first used, and reused for every row after that.
         */
        private val FLAGS = getStringApp(R.string.flags_title)

        /**
         * attachToRoot is false because RecyclerView attaches the row itself. The parent is still
         * passed so the root layout params from item_customer apply.
         */
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup, listener: CustomerClickListener): CustomerShortViewHolder {
            return CustomerShortViewHolder(
                inflater.inflate(R.layout.item_customer, parent, false),
                listener
            )
        }
    }
}
