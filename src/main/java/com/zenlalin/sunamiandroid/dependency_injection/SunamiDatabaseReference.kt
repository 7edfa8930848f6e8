/*
 * Kodein type reference for looking up the bound SunamiDatabase by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.SunamiDatabase
import org.kodein.di.TypeReference

class SunamiDatabaseReference : TypeReference<SunamiDatabase>()
