/*
 * Builds a DeviceInfoDtoConverterImpl for a Kodein binding from two container lookups, a
 * DeviceDtoConverter and a PreferencesManager, and it asks for the device converter by its
 * interface type rather than a concrete class.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.device.DeviceDtoConverter
import com.zenlalin.sunamiandroid.network.converters.device_info.DeviceInfoDtoConverterImpl
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object DeviceInfoDtoConverterImplProvider : (NoArgBindingKodein<*>) -> DeviceInfoDtoConverterImpl {

    override fun invoke(providerData: NoArgBindingKodein<*>): DeviceInfoDtoConverterImpl {
        // Both lookups use a null tag, so only untagged bindings can satisfy them.
        return DeviceInfoDtoConverterImpl(
            providerData.dkodein.Instance(TT(object : TypeReference<DeviceDtoConverter>() {}), null),
            providerData.dkodein.Instance(TT(object : TypeReference<PreferencesManager>() {}), null)
        )
    }
}
