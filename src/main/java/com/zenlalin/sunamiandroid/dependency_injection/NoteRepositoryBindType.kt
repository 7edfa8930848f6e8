/*
 * Subclassing Kodein's TypeReference captures the NoteRepository interface as a runtime type
 * token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.note.NoteRepository

import org.kodein.di.TypeReference

class NoteRepositoryBindType : TypeReference<NoteRepository>()
