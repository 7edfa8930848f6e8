/*
 * Gives Kodein a way to build the database-side witness converter, returning a new instance on
 * every invocation.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.witness.WitnessDBConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Implementing the function type allows this object to be used directly as a binding's creation
 * function.
 */
internal object WitnessDBConverterProvider:
    (NoArgBindingKodein<Any?>) -> WitnessDBConverterImpl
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
        WitnessDBConverterImpl
    {
        // The converter takes no constructor arguments, so nothing is read from the binding
        // context.
        return WitnessDBConverterImpl()
    }
}
