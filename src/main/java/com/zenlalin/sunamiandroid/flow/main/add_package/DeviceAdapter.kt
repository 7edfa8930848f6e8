/*
 * Shows DeviceTypeWrapper items as RecyclerView rows. Each row is created through
 * DeviceViewHolder.newInstance using the base adapter's inflater, then bound to the item at its
 * position.
 */
package com.zenlalin.sunamiandroid.flow.main.add_package

import android.content.Context
import android.view.ViewGroup

import com.zenlalin.sunamiandroid.flow.base.adapters.BaseRecyclerViewAdapter
import com.zenlalin.sunamiandroid.models.product_type.DeviceTypeWrapper

class DeviceAdapter(context: Context) : BaseRecyclerViewAdapter<DeviceTypeWrapper, DeviceViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder =
        DeviceViewHolder.newInstance(inflater, parent)


    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bindItem(get(position))
    }
}
