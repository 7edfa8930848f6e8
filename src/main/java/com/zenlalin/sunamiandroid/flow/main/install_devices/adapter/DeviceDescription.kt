/*
 * Sealed base for the adapter's rows, comparable against DeviceInfoWrapper items.
 */
package com.zenlalin.sunamiandroid.flow.main.install_devices.adapter

sealed class DeviceDescription : Comparable<DeviceInfoWrapper>
