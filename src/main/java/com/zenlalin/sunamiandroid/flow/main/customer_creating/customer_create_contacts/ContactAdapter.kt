/*
 * Shows editable contact rows and serves as the listener for each row. When a row is switched to
 * primary, every other contact loses the flag. All rows are then rebound with a PRIMARY_CHANGED
 * payload, so only their primary state is redrawn. Snapshots are per-item copies.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts

import android.content.Context
import android.view.ViewGroup
import com.zenlalin.sunamiandroid.flow.base.adapters.BaseRecyclerViewAdapter
import com.zenlalin.sunamiandroid.views.phone_input.ContactData

class ContactAdapter(context: Context) :
    BaseRecyclerViewAdapter<ContactData, ContactHolder>(context), ContactHolderListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
        return ContactHolder.newInstance(inflater, parent, this)
    }

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        holder.bindItem(get(position))
    }

    override fun onBindViewHolder(
        holder: ContactHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any other payload, or none, goes to the default bind path.
        if (payloads.contains(ContactEvents.PRIMARY_CHANGED)) {
            holder.bindOnlyPrimary(get(position))
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun setPrimary(position: Int) {
        // A position at or past size changes nothing: with 3 items, position 3 is ignored.
        if (position < size) {
            for ((i, otherContact) in withIndex()) {
                otherContact.isPrimary = i == position
            }
        }
    }

    override fun onPrimaryChanged(position: Int, newValue: Boolean) {
        // Only a switch to primary is handled. Turning the flag off is not passed on here.
        if (newValue) {
            setPrimary(position)

            // The whole range is refreshed because any other row may just have lost its primary
            // flag.
            notifyItemRangeChanged(0, size, ContactEvents.PRIMARY_CHANGED)
        }
    }

    override fun getSnapshot(): List<ContactData> {
        // Items are copied so that later edits through the bound rows do not change a snapshot
        // already handed out.
        return super.getSnapshot().map { it.copy() }
    }
}
