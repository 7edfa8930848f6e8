/*
 * Supplies a Kodein binding with a new DeviceDBConverterImpl on every invocation, since the
 * converter takes no constructor arguments.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.device.DeviceDBConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

internal object DeviceDBConverterImplProvider : (NoArgBindingKodein<*>) -> DeviceDBConverterImpl {

    override fun invoke(providerData: NoArgBindingKodein<*>): DeviceDBConverterImpl {
        return DeviceDBConverterImpl()
    }
}
