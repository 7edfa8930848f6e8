/*
 * Assembles a ServerEnumsModuleImpl for Kodein from the EnumApi and ServerEnumConverter bindings,
 * each resolved by type with no tag.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.EnumApi
import com.zenlalin.sunamiandroid.network.converters.server_enums.ServerEnumConverter
import com.zenlalin.sunamiandroid.network.modules.server_enums.ServerEnumsModuleImpl
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ServerEnumsModuleBinding : Function1<NoArgSimpleBindingKodein<*>, ServerEnumsModuleImpl> {
  override fun invoke(binding: NoArgSimpleBindingKodein<*>): ServerEnumsModuleImpl {
    // Named arguments tie each lookup to its parameter, and both types must be bound or Kodein
    // throws before the module is created.
    return ServerEnumsModuleImpl(
      api = binding.dkodein.Instance(TT(object : TypeReference<EnumApi>() {}), null),
      converter = binding.dkodein.Instance(TT(object : TypeReference<ServerEnumConverter>() {}), null)
    )
  }
}
