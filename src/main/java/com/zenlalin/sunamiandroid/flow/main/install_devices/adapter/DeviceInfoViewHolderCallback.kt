/*
 * Row events keyed by adapter position, passed from view holders up to the adapter.
 */
package com.zenlalin.sunamiandroid.flow.main.install_devices.adapter

interface DeviceInfoViewHolderCallback {
    fun selectDevice(position: Int)
    fun changeAutoGenerate(isAuto: Boolean, position: Int)
    fun removeDevice(position: Int)
    fun updateLampsCount(lampsCount: Int, position: Int)
}
