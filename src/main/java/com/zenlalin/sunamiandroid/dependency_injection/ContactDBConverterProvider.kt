/*
 * Hands Kodein a creation function for the database-side contact converter, and each call builds a
 * new converter without asking the container for anything.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.contact.ContactDBConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

/**
 * As a singleton object that implements the function type, it can be passed wherever a binding
 * expects a lambda.
 */
internal object ContactDBConverterProvider:
    (NoArgBindingKodein<Any?>) -> ContactDBConverterImpl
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
        ContactDBConverterImpl
    {
        // The converter takes no constructor arguments, so the binding context is not consulted.
        return ContactDBConverterImpl()
    }
}
