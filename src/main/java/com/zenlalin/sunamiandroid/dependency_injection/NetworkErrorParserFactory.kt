/*
 * Creates NetworkErrorParserImpl around the Jackson ObjectMapper resolved from Kodein. The lookup
 * is untagged, so it fails unless exactly that type is bound without a tag.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.error_parsing.NetworkErrorParserImpl
import com.fasterxml.jackson.databind.ObjectMapper
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object NetworkErrorParserFactory : (NoArgSimpleBindingKodein<Any?>) -> NetworkErrorParserImpl {
    override fun invoke(singletonBindingKodein: NoArgSimpleBindingKodein<Any?>): NetworkErrorParserImpl =
        NetworkErrorParserImpl(
            mapper = singletonBindingKodein.instance<ObjectMapper>()
        )
}
