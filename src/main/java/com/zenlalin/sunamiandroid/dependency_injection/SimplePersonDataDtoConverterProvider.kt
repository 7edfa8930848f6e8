/*
 * Creates the network-side simple person data DTO converter for Kodein, which the payment DTO
 * converter provider later resolves by its interface type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.simple_person_data.SimplePersonDataDtoConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Implements the function type so it can be passed straight to a binding as its creation function.
 */
internal object SimplePersonDataDtoConverterProvider:
    (NoArgBindingKodein<Any?>) -> SimplePersonDataDtoConverterImpl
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
        SimplePersonDataDtoConverterImpl
    {
        // The converter needs nothing injected, so each call simply returns a new instance.
        return SimplePersonDataDtoConverterImpl()
    }
}
