/*
 * Supplies an ImageApi to Kodein by passing the untagged Retrofit from the container to
 * createImageApi.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.ImageApi
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import retrofit2.Retrofit

internal object ImageApiBinding : Function1<NoArgSimpleBindingKodein<*>, ImageApi> {
  override fun invoke(binding: NoArgSimpleBindingKodein<*>): ImageApi {
    // A null tag means the default Retrofit binding is used, not the google-tagged one.
    return createImageApi(binding.dkodein.Instance(TT(object : TypeReference<Retrofit>() {}), null))
  }
}
