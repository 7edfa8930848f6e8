/*
 * Supplies an EmployeeApi to Kodein by fetching the untagged Retrofit from the container and
 * handing it to createEmployeeApi.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.EmployeeApi
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import retrofit2.Retrofit

internal object EmployeeApiBinding : Function1<NoArgSimpleBindingKodein<*>, EmployeeApi> {
  override fun invoke(binding: NoArgSimpleBindingKodein<*>): EmployeeApi {
    // A null tag selects the untagged Retrofit binding, so this API uses the default Retrofit
    // rather than the one tagged google.
    return createEmployeeApi(binding.dkodein.Instance(TT(object : TypeReference<Retrofit>() {}), null))
  }
}
