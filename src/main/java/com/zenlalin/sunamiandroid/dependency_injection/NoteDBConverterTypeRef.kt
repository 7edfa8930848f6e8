/*
 * Captures NoteDBConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.note.NoteDBConverter

import org.kodein.di.TypeReference

class NoteDBConverterTypeRef : TypeReference<NoteDBConverter>()
