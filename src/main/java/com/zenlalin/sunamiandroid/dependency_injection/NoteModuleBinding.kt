/*
 * Assembles a NoteModuleImpl for Kodein from the NoteApi and NoteDtoConverter bindings, each
 * resolved by type with no tag.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.NoteApi
import com.zenlalin.sunamiandroid.network.converters.note.NoteDtoConverter
import com.zenlalin.sunamiandroid.network.modules.note.NoteModuleImpl
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object NoteModuleBinding : Function1<NoArgSimpleBindingKodein<*>, NoteModuleImpl> {
  override fun invoke(binding: NoArgSimpleBindingKodein<*>): NoteModuleImpl {
    // Named arguments tie each lookup to its parameter, and if either type is unbound Kodein
    // throws before the module is created.
    return NoteModuleImpl(
      api = binding.dkodein.Instance(TT(object : TypeReference<NoteApi>() {}), null),
      converter = binding.dkodein.Instance(TT(object : TypeReference<NoteDtoConverter>() {}), null)
    )
  }
}
