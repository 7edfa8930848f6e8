/*
 * Builds a DeviceDtoConverterImpl for a Kodein binding by taking a DeviceTypeDtoConverter and a
 * PreferencesManager from the container, so both must be bound before this provider runs.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.device.DeviceDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.device_type.DeviceTypeDtoConverter
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object DeviceDtoConverterImplProvider : (NoArgBindingKodein<*>) -> DeviceDtoConverterImpl {

    override fun invoke(providerData: NoArgBindingKodein<*>): DeviceDtoConverterImpl {
        // The arguments are passed by position, with the type converter first, and each lookup
        // uses the untagged binding for its type.
        return DeviceDtoConverterImpl(
            providerData.dkodein.Instance(TT(object : TypeReference<DeviceTypeDtoConverter>() {}), null),
            providerData.dkodein.Instance(TT(object : TypeReference<PreferencesManager>() {}), null)
        )
    }
}
