/*
 * Supplies a Kodein binding with a new PackageDBConverterImpl each time it is invoked, without any
 * lookups in the container.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.package_db.PackageDBConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

internal object PackageDBConverterImplProvider : (NoArgBindingKodein<*>) -> PackageDBConverterImpl {

    override fun invoke(providerData: NoArgBindingKodein<*>): PackageDBConverterImpl {
        return PackageDBConverterImpl()
    }
}
