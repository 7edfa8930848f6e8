/*
 * Builds a ContactDtoConverterImpl for a Kodein binding and takes its PreferencesManager from the
 * same container that the binding belongs to.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.contact.ContactDtoConverterImpl
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object ContactDtoConverterImplProvider : (NoArgBindingKodein<*>) -> ContactDtoConverterImpl {

    override fun invoke(providerData: NoArgBindingKodein<*>): ContactDtoConverterImpl {
        // The anonymous TypeReference keeps the full type at runtime for the lookup, and the null
        // tag asks for the untagged PreferencesManager binding.
        return ContactDtoConverterImpl(
            providerData.dkodein.Instance(TT(object : TypeReference<PreferencesManager>() {}), null)
        )
    }
}
