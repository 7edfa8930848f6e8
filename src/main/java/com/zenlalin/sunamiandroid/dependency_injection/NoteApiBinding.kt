/*
 * Supplies a NoteApi to Kodein by passing the untagged Retrofit from the container to
 * createNoteApi.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.NoteApi
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import retrofit2.Retrofit

internal object NoteApiBinding : Function1<NoArgSimpleBindingKodein<*>, NoteApi> {
  override fun invoke(binding: NoArgSimpleBindingKodein<*>): NoteApi {
    // A null tag means the default Retrofit binding is used, not the google-tagged one.
    return createNoteApi(binding.dkodein.Instance(TT(object : TypeReference<Retrofit>() {}), null))
  }
}
