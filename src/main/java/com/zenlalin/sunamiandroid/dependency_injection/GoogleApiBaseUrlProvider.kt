/*
 * Returns the constant Google Maps API base address and ignores the Kodein context argument.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import org.kodein.di.bindings.NoArgBindingKodein

internal object GoogleApiBaseUrlProvider : (NoArgBindingKodein<Any?>) -> String {
    override fun invoke(providerBindingKodein: NoArgBindingKodein<Any?>): String = "https://maps.googleapis.com/maps/api/"
}
