/*
 * Builds an EmployeeDtoConverterImpl for a Kodein binding from a ContactDtoConverter and a
 * PreferencesManager in the container, so employee conversion uses whatever ContactDtoConverter is
 * bound there.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.contact.ContactDtoConverter
import com.zenlalin.sunamiandroid.network.converters.employee.EmployeeDtoConverterImpl
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object EmployeeDtoConverterImplProvider : (NoArgBindingKodein<*>) -> EmployeeDtoConverterImpl {

    override fun invoke(providerData: NoArgBindingKodein<*>): EmployeeDtoConverterImpl {
        // The anonymous TypeReference subclasses keep the full type at runtime for Kodein's
        // lookup, and the null tag selects the untagged bindings.
        return EmployeeDtoConverterImpl(
            providerData.dkodein.Instance(TT(object : TypeReference<ContactDtoConverter>() {}), null),
            providerData.dkodein.Instance(TT(object : TypeReference<PreferencesManager>() {}), null)
        )
    }
}
