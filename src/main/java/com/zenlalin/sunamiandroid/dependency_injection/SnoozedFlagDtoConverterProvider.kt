/*
 * Acts as the Kodein creation function for the network-side snoozed flag DTO converter,
 * constructing one per call with no injected collaborators.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.customer.snoozed_flag.SnoozedFlagDtoConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

/**
 * A single shared object serves as this creation function for every binding that uses it.
 */
internal object SnoozedFlagDtoConverterProvider:
    (NoArgBindingKodein<Any?>) -> SnoozedFlagDtoConverterImpl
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
        SnoozedFlagDtoConverterImpl
    {
        // With an empty constructor, nothing is resolved from the container, so creation does not
        // depend on other bindings.
        return SnoozedFlagDtoConverterImpl()
    }
}
