/*
 * Returns one constant base address for the main API and ignores the Kodein context it receives.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import org.kodein.di.bindings.NoArgBindingKodein

internal object ApiBaseUrlProvider : (NoArgBindingKodein<Any?>) -> String {
    override fun invoke(providerBindingKodein: NoArgBindingKodein<Any?>): String = "https://api.example/api/"
}
