/*
 * Receives device-type details when an empty device row requests selection.
 */
package com.zenlalin.sunamiandroid.flow.main.install_devices.adapter

interface DeviceInfoAdapterCallback {
    fun selectDevice(deviceTypeId: String, deviceTypeName: String, isController: Boolean, position: Int)
}
