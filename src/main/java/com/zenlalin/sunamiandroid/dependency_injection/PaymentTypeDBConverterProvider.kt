/*
 * Acts as the Kodein creation function for the database-side payment type converter, building one
 * per call with no injected dependencies.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.payment_type.PaymentTypeDBConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Implementing the function type lets this named object stand in for a binding lambda.
 */
internal object PaymentTypeDBConverterProvider:
    (NoArgBindingKodein<Any?>) -> PaymentTypeDBConverterImpl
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
        PaymentTypeDBConverterImpl
    {
        // The converter's empty constructor means no lookup through the binding context is needed.
        return PaymentTypeDBConverterImpl()
    }
}
