/*
 * Subclassing Kodein's TypeReference captures SunamiDatabase as a runtime type token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.SunamiDatabase

import org.kodein.di.TypeReference

class SunamiDatabaseBindType : TypeReference<SunamiDatabase>()
