/*
 * Supplies an EnumApi to Kodein by passing the untagged Retrofit from the container to
 * createEnumApi.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.EnumApi
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import retrofit2.Retrofit

internal object EnumApiBinding : Function1<NoArgSimpleBindingKodein<*>, EnumApi> {
  override fun invoke(binding: NoArgSimpleBindingKodein<*>): EnumApi {
    // Untagged lookup, so the default Retrofit binding is used, not the one tagged google.
    return createEnumApi(binding.dkodein.Instance(TT(object : TypeReference<Retrofit>() {}), null))
  }
}
