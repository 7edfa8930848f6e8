/*
 * Builds the network-side witness DTO converter for Kodein from a ContactDtoConverter and a
 * PreferencesManager. Both are resolved from the container by interface type, through their type
 * references, each time this runs.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.witness.WitnessDtoConverterImpl

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Because the object is a creation function, both untagged lookups happen on every invocation.
 */
internal object WitnessDtoConverterProvider:
    (NoArgBindingKodein<Any?>) -> WitnessDtoConverterImpl
{
    // -------------------------------------------------------------------------------------------------------------- //
    // Overrides.                                                                                                     //
    // -------------------------------------------------------------------------------------------------------------- //

    // ---------------------------------------------------------------------------------------------------------- //
    // 1 PUBLIC.                                                                                                  //
    // ---------------------------------------------------------------------------------------------------------- //

    override fun invoke(
        noArgBindingKodein: NoArgBindingKodein<Any?>
    )
        :
        WitnessDtoConverterImpl
    {
        // Argument order must follow the constructor, contact converter first and preferences
        // second; whatever is bound to each interface type is what gets injected.
        return WitnessDtoConverterImpl(
            noArgBindingKodein.dkodein.Instance(TT(ContactDtoConverterRef()), null),
            noArgBindingKodein.dkodein.Instance(TT(PreferencesManagerRef()), null)
        )
    }
}
