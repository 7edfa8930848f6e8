/*
 * Builds a GoogleNetworkModuleImpl for Kodein around the untagged GoogleApi binding in the
 * container, which is the only dependency this module takes.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.GoogleApi
import com.zenlalin.sunamiandroid.network.modules.google.GoogleNetworkModuleImpl
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object GoogleNetworkModuleBinding : Function1<NoArgSimpleBindingKodein<*>, GoogleNetworkModuleImpl> {
  override fun invoke(binding: NoArgSimpleBindingKodein<*>): GoogleNetworkModuleImpl {
    // The lookup runs on each invocation, and whether it yields a new or shared GoogleApi depends
    // on how that binding is scoped.
    return GoogleNetworkModuleImpl(
      googleApi = binding.dkodein.Instance(TT(object : TypeReference<GoogleApi>() {}), null)
    )
  }
}
