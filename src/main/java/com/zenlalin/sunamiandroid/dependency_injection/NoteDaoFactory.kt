package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.SunamiDatabase
import com.zenlalin.sunamiandroid.database.dao.NoteDao

import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Builds the NoteDao singleton by passing the container's SunamiDatabase to createNoteDao.
 */
internal object NoteDaoFactory : (NoArgSimpleBindingKodein<*>) -> NoteDao {
	override fun invoke(singleton: NoArgSimpleBindingKodein<*>): NoteDao {
		// The binding context is cast so that instances can be resolved directly; this throws if
		// it is not DKodeinAware.
		val kodein = (singleton as DKodeinAware).dkodein
		// The null tag means only the untagged SunamiDatabase binding is used.
		return createNoteDao(kodein.Instance(TT(object : TypeReference<SunamiDatabase>() {}), null))
	}
}
