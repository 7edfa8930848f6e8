/*
 * Builds a NoteDao for a Kodein binding by resolving the untagged SunamiDatabase instance and
 * handing it to createNoteDao.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.SunamiDatabase
import com.zenlalin.sunamiandroid.database.dao.NoteDao

import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object NoteDaoFactory : (NoArgSimpleBindingKodein<*>) -> NoteDao {
	override fun invoke(singleton: NoArgSimpleBindingKodein<*>): NoteDao {
		// The anonymous TypeReference keeps the exact SunamiDatabase type, and the null argument
		// asks for the binding registered without a tag.
		return createNoteDao(singleton.dkodein.Instance(TT(object : TypeReference<SunamiDatabase>() {}), null))
	}
}
