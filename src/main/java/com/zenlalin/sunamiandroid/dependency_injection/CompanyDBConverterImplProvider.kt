/*
 * Supplies a Kodein binding with a new CompanyDBConverterImpl on each call, built with no
 * arguments and no lookups in the container.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.company.CompanyDBConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

internal object CompanyDBConverterImplProvider : (NoArgBindingKodein<*>) -> CompanyDBConverterImpl {

    override fun invoke(providerData: NoArgBindingKodein<*>): CompanyDBConverterImpl {
        return CompanyDBConverterImpl()
    }
}
