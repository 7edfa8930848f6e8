/*
 * Subclassing Kodein's TypeReference captures NoteDao as a runtime type token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.NoteDao

import org.kodein.di.TypeReference

class NoteDaoBindType : TypeReference<NoteDao>()
