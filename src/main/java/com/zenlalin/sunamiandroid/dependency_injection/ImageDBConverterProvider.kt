/*
 * Creates the database-side image converter whenever Kodein invokes this object as a binding's
 * creation function.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.image.ImageDBConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Implements the function type directly, so one shared object replaces an inline lambda in the
 * binding.
 */
internal object ImageDBConverterProvider:
    (NoArgBindingKodein<Any?>) -> ImageDBConverterImpl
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
        ImageDBConverterImpl
    {
        // Returns a new instance on every call; any reuse across calls depends on the binding that
        // invokes this, not on this code.
        return ImageDBConverterImpl()
    }
}
