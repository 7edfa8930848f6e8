/*
 * Builds a NoteDtoConverterImpl for a Kodein binding and gives it the PreferencesManager that it
 * gets from the same container.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.note.NoteDtoConverterImpl
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object NoteDtoConverterImplProvider : (NoArgBindingKodein<*>) -> NoteDtoConverterImpl {

    override fun invoke(providerData: NoArgBindingKodein<*>): NoteDtoConverterImpl {
        // Only an untagged PreferencesManager binding can satisfy this lookup, because the tag
        // argument is null.
        return NoteDtoConverterImpl(
            providerData.dkodein.Instance(TT(object : TypeReference<PreferencesManager>() {}), null)
        )
    }
}
