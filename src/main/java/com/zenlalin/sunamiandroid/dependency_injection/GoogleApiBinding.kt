/*
 * Supplies a GoogleApi to Kodein from a Retrofit that must be bound under the tag google, passed
 * on to createGoogleApi.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.GoogleApi
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import retrofit2.Retrofit

internal object GoogleApiBinding : Function1<NoArgSimpleBindingKodein<*>, GoogleApi> {
  override fun invoke(binding: NoArgSimpleBindingKodein<*>): GoogleApi {
    // The tag must match the Retrofit binding's tag exactly, or the lookup fails.
    return createGoogleApi(binding.dkodein.Instance(TT(object : TypeReference<Retrofit>() {}), "google"))
  }
}
