/*
 * Gives Kodein a creation function for the network-side payment type DTO converter, which is
 * constructed with no arguments on each call.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.payment_type.PaymentTypeDtoConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Being an object, a single shared instance serves as the creation function for every binding that
 * uses it.
 */
internal object PaymentTypeDtoConverterProvider:
    (NoArgBindingKodein<Any?>) -> PaymentTypeDtoConverterImpl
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
        PaymentTypeDtoConverterImpl
    {
        // No dependencies are resolved, so creating this converter cannot fail on a missing
        // container binding.
        return PaymentTypeDtoConverterImpl()
    }
}
