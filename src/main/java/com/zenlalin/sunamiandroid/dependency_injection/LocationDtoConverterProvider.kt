/*
 * Builds the network-side location DTO converter for Kodein, first resolving a PreferencesManager
 * from the container and passing it into the constructor. The lookup goes through the type
 * reference declared for PreferencesManager, with no tag.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.location.LocationDtoConverterImpl

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Used as a creation function, so the container dependency is resolved each time this runs rather
 * than once.
 */
internal object LocationDtoConverterProvider:
    (NoArgBindingKodein<Any?>) -> LocationDtoConverterImpl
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
        LocationDtoConverterImpl
    {
        // Instance with a null tag asks for the untagged PreferencesManager binding, and Kodein
        // fails the resolution if none is bound.
        return LocationDtoConverterImpl(
            noArgBindingKodein.dkodein.Instance(TT(PreferencesManagerRef()), null)
        )
    }
}
