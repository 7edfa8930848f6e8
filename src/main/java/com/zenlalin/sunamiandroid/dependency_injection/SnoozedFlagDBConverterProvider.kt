/*
 * Provides Kodein with a creation function for the database-side snoozed flag converter, building
 * a new instance each call.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.flag_options.SnoozedFlagDBConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

/**
 * The object implements the function type itself, so it can be referenced by name instead of
 * writing a lambda.
 */
internal object SnoozedFlagDBConverterProvider:
    (NoArgBindingKodein<Any?>) -> SnoozedFlagDBConverterImpl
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
        SnoozedFlagDBConverterImpl
    {
        // The constructor takes no arguments, so the binding context goes unused and no container
        // lookups happen here.
        return SnoozedFlagDBConverterImpl()
    }
}
