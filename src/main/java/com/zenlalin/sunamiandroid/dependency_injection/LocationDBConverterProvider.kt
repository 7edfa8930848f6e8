/*
 * Supplies Kodein with a way to build the database-side location converter, constructing a fresh
 * one per invocation.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.location.LocationDBConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

/**
 * The function-type supertype is what allows this object to be used directly as a binding's
 * creation function.
 */
internal object LocationDBConverterProvider:
    (NoArgBindingKodein<Any?>) -> LocationDBConverterImpl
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
        LocationDBConverterImpl
    {
        // The converter has no constructor arguments, so the binding context passed in is left
        // untouched.
        return LocationDBConverterImpl()
    }
}
