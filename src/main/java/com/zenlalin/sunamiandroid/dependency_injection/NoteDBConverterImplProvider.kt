/*
 * Supplies a Kodein binding with a new NoteDBConverterImpl on each invocation, built without
 * arguments or container lookups.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.note.NoteDBConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

internal object NoteDBConverterImplProvider : (NoArgBindingKodein<*>) -> NoteDBConverterImpl {

    override fun invoke(providerData: NoArgBindingKodein<*>): NoteDBConverterImpl {
        return NoteDBConverterImpl()
    }
}
