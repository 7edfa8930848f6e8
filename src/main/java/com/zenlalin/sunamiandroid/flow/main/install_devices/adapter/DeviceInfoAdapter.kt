/*
 * Backs a RecyclerView of device rows and a lamp-count row, and acts as the callback for the row
 * holders. Each holder reports an event by adapter position. The adapter looks up the item at that
 * position, changes the DeviceInfoWrapper or LampsCounterWrapper in place, and rebinds that row
 * with notifyItemChanged. Selection requests go out to DeviceInfoAdapterCallback, and the chosen
 * device comes back through addDevice with the same position.
 */
package com.zenlalin.sunamiandroid.flow.main.install_devices.adapter

import android.content.Context
import android.view.ViewGroup

import com.zenlalin.sunamiandroid.flow.base.adapters.BaseRecyclerViewAdapter
import com.zenlalin.sunamiandroid.models.device.Device

class DeviceInfoAdapter(
    context: Context,
    private val callback: DeviceInfoAdapterCallback
) : BaseRecyclerViewAdapter<DeviceDescription, DeviceInfoViewHolder>(context), DeviceInfoViewHolderCallback {

    override fun contains(element: DeviceDescription): Boolean = super.contains(element)
    override fun indexOf(element: DeviceDescription): Int = super.indexOf(element)
    override fun lastIndexOf(element: DeviceDescription): Int = super.lastIndexOf(element)
    override fun remove(element: DeviceDescription): Boolean = super.remove(element)
    override fun removeAt(index: Int): DeviceDescription = super.removeAt(index)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceInfoViewHolder =
        DeviceInfoViewHolder.newInstance(inflater, parent, this)

    override fun onBindViewHolder(holder: DeviceInfoViewHolder, position: Int) =
        holder.bindItem(get(position))

    /**
     * Does nothing when the position holds a lamp-count row. Setting the device also makes the
     * clear icon show on rebind.
     */
    fun addDevice(device: Device, position: Int) {
        (get(position) as? DeviceInfoWrapper)?.let {
            it.deviceInfo.device = device
            notifyItemChanged(position)
        }
    }

    override fun changeAutoGenerate(isAuto: Boolean, position: Int) {
        (get(position) as? DeviceInfoWrapper)?.let {
            it.isAutogenerateSelected = isAuto
            notifyItemChanged(position)
        }
    }

    override fun removeDevice(position: Int) {
        (get(position) as? DeviceInfoWrapper)?.let {
            it.deviceInfo.device = null
            notifyItemChanged(position)
        }
    }

    /**
     * Only rows with no device forward to the outer callback, so a row that has a device must
     * first be cleared through removeDevice.
     */
    override fun selectDevice(position: Int) {
        (get(position) as? DeviceInfoWrapper)?.let { wrapper ->
            wrapper.deviceInfo?.takeIf { it.device == null }?.let {
                callback.selectDevice(
                    it.deviceTypeId,
                    it.deviceTypeName,
                    it.isController,
                    position
                )
            }
        }
    }

    /**
     * No rebind follows, so the edit field being typed into is left as it is.
     */
    override fun updateLampsCount(lampsCount: Int, position: Int) {
        (get(position) as? LampsCounterWrapper)?.let {
            it.installedLamps = lampsCount
        }
    }

}
