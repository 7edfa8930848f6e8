/*
 * Supplies a Kodein binding with a new CompanyDtoConverterImpl each time it is invoked, without
 * asking the container for any dependencies.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.company.CompanyDtoConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

internal object CompanyDtoConverterImplProvider : (NoArgBindingKodein<*>) -> CompanyDtoConverterImpl {

    override fun invoke(providerData: NoArgBindingKodein<*>): CompanyDtoConverterImpl {
        return CompanyDtoConverterImpl()
    }
}
