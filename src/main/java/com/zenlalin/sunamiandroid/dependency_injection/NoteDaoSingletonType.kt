/*
 * Captures NoteDao as a Kodein type token through a TypeReference subclass.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.NoteDao

import org.kodein.di.TypeReference

class NoteDaoSingletonType : TypeReference<NoteDao>()
