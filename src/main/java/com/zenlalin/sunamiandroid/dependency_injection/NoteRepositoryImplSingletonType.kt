/*
 * Captures the concrete NoteRepositoryImpl class as a Kodein type token via TypeReference.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.note.NoteRepositoryImpl

import org.kodein.di.TypeReference

class NoteRepositoryImplSingletonType : TypeReference<NoteRepositoryImpl>()
