/*
 * Builds a CustomerDtoConverterImpl inside a Kodein no-argument binding by fetching each of its
 * six constructor dependencies from the container that runs the binding.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.contact.ContactDtoConverter
import com.zenlalin.sunamiandroid.network.converters.customer.CustomerDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.customer.snoozed_flag.SnoozedFlagDtoConverter
import com.zenlalin.sunamiandroid.network.converters.image.ImageDtoConverter
import com.zenlalin.sunamiandroid.network.converters.location.LocationDtoConverter
import com.zenlalin.sunamiandroid.network.converters.witness.WitnessDtoConverter
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * As a function from the binding context to the converter, this object has the shape Kodein
 * expects of a binding's creator block.
 */
internal object CustomerDtoConverterImplFactory : (NoArgBindingKodein<*>) -> CustomerDtoConverterImpl {
    override fun invoke(ctx: NoArgBindingKodein<*>): CustomerDtoConverterImpl {
        // Each dependency is looked up untagged, with a null tag, through dkodein.Instance and an
        // anonymous TypeReference token. The arguments are positional, so their order must match
        // the constructor's parameters. If a type has no binding, the lookup fails when the
        // factory runs.
        return CustomerDtoConverterImpl(ctx.dkodein.Instance(TT(object : TypeReference<ContactDtoConverter>() {}), null), ctx.dkodein.Instance(TT(object : TypeReference<LocationDtoConverter>() {}), null), ctx.dkodein.Instance(TT(object : TypeReference<WitnessDtoConverter>() {}), null), ctx.dkodein.Instance(TT(object : TypeReference<ImageDtoConverter>() {}), null), ctx.dkodein.Instance(TT(object : TypeReference<SnoozedFlagDtoConverter>() {}), null), ctx.dkodein.Instance(TT(object : TypeReference<PreferencesManager>() {}), null))
    }
}
