/*
 * Hands Kodein the interceptor list from NetworkSetup.createInteceptors and ignores the provider
 * context.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import okhttp3.Interceptor
import org.kodein.di.bindings.NoArgBindingKodein

internal object InterceptorsProvider : Function1<NoArgBindingKodein<*>, List<Interceptor>> {
  override fun invoke(provider: NoArgBindingKodein<*>): List<Interceptor> {
    // No container lookups are made, so this does not depend on other bindings.
    return NetworkSetup.createInteceptors()
  }
}
