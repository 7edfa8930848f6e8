/*
 * Serves as the Kodein creation function for the network-side image DTO converter, which needs no
 * injected collaborators.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.image.ImageDtoConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

/**
 * The object form lets the same creation logic be referenced by name rather than written as a
 * lambda.
 */
internal object ImageDtoConverterProvider:
    (NoArgBindingKodein<Any?>) -> ImageDtoConverterImpl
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
        ImageDtoConverterImpl
    {
        // Nothing is resolved from the container here, because the converter's constructor is
        // empty.
        return ImageDtoConverterImpl()
    }
}
