/*
 * Assembles an ImageNetworkModuleImpl for Kodein from the ImageApi and ImageDtoConverter bindings,
 * each resolved by type with no tag.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.ImageApi
import com.zenlalin.sunamiandroid.network.converters.image.ImageDtoConverter
import com.zenlalin.sunamiandroid.network.modules.image.ImageNetworkModuleImpl
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ImageNetworkModuleBinding : Function1<NoArgSimpleBindingKodein<*>, ImageNetworkModuleImpl> {
  override fun invoke(binding: NoArgSimpleBindingKodein<*>): ImageNetworkModuleImpl {
    // Named arguments tie each lookup to its parameter, and both types must be bound or Kodein
    // throws before the module is built.
    return ImageNetworkModuleImpl(
      api = binding.dkodein.Instance(TT(object : TypeReference<ImageApi>() {}), null),
      converter = binding.dkodein.Instance(TT(object : TypeReference<ImageDtoConverter>() {}), null)
    )
  }
}
