/*
 * Holds one device row. It finds its name and quantity TextViews once at construction, and
 * bindItem fills them from a DeviceTypeWrapper.
 */
package com.zenlalin.sunamiandroid.flow.main.add_package

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.models.product_type.DeviceTypeWrapper

class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvName: TextView = itemView.findViewById(R.id.tvName)
    private val tvQuantity: TextView = itemView.findViewById(R.id.tvQuantity)

    fun bindItem(device: DeviceTypeWrapper) {
        tvName.text = device.deviceType.name
        // The quantity is shown as its plain decimal text.
        tvQuantity.text = device.qty.toString()
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): DeviceViewHolder {
            // Passing parent supplies layout params, and false leaves attaching the view to the
            // RecyclerView.
            val view = inflater.inflate(R.layout.item_device, parent, false)
            return DeviceViewHolder(view)
        }
    }
}
