/*
 * Supplies a Kodein binding with a new ServerEnumConverterImpl on every invocation, and the
 * converter is built without any dependencies.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.server_enums.ServerEnumConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

internal object ServerEnumConverterImplProvider : (NoArgBindingKodein<*>) -> ServerEnumConverterImpl {

    override fun invoke(providerData: NoArgBindingKodein<*>): ServerEnumConverterImpl {
        return ServerEnumConverterImpl()
    }
}
