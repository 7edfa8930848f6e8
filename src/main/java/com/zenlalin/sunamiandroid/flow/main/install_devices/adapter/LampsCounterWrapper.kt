/*
 * Lamp-count row whose compareTo always returns -1 against device rows.
 */
package com.zenlalin.sunamiandroid.flow.main.install_devices.adapter

class LampsCounterWrapper(var installedLamps: Int) : DeviceDescription() {
    override fun compareTo(other: DeviceInfoWrapper): Int = -1
}
