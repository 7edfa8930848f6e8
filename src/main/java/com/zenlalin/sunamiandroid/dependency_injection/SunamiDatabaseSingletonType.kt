/*
 * Captures SunamiDatabase as a Kodein type token through a TypeReference subclass.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.SunamiDatabase

import org.kodein.di.TypeReference

class SunamiDatabaseSingletonType : TypeReference<SunamiDatabase>()
