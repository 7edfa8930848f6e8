/*
 * Builds a PackageDtoConverterImpl for a Kodein binding from three container lookups: a
 * PackageTypeDtoConverter, a DeviceInfoDtoConverter and a PreferencesManager. All three must be
 * bound before this provider runs.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.device_info.DeviceInfoDtoConverter
import com.zenlalin.sunamiandroid.network.converters.package_bean.PackageDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.package_type.PackageTypeDtoConverter
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object PackageDtoConverterImplProvider : (NoArgBindingKodein<*>) -> PackageDtoConverterImpl {

    override fun invoke(providerData: NoArgBindingKodein<*>): PackageDtoConverterImpl {
        // The lookups are passed by position in constructor order, and each one resolves the
        // untagged binding of its type.
        return PackageDtoConverterImpl(
            providerData.dkodein.Instance(TT(object : TypeReference<PackageTypeDtoConverter>() {}), null),
            providerData.dkodein.Instance(TT(object : TypeReference<DeviceInfoDtoConverter>() {}), null),
            providerData.dkodein.Instance(TT(object : TypeReference<PreferencesManager>() {}), null)
        )
    }
}
