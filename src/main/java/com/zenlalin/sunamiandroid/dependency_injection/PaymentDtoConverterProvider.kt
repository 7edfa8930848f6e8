/*
 * Builds the network-side payment DTO converter for Kodein from two collaborators pulled out of
 * the container. These are a SimplePersonDataDtoConverter and a PreferencesManager, both looked up
 * by their interface type through the matching type references.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.payment.PaymentDtoConverterImpl

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Each invocation resolves both dependencies anew and then constructs a new converter.
 */
internal object PaymentDtoConverterProvider:
    (NoArgBindingKodein<Any?>) -> PaymentDtoConverterImpl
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
        PaymentDtoConverterImpl
    {
        // Arguments are resolved left to right and must match the constructor's order, person-data
        // converter first and preferences second; both lookups are untagged.
        return PaymentDtoConverterImpl(
            noArgBindingKodein.dkodein.Instance(TT(SimplePersonDataDtoConverterRef()), null),
            noArgBindingKodein.dkodein.Instance(TT(PreferencesManagerRef()), null)
        )
    }
}
