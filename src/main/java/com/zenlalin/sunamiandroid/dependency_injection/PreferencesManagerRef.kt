/*
 * Kodein type reference for PreferencesManager, shared by the providers that inject preferences.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.preferences.PreferencesManager

import org.kodein.di.TypeReference

internal class PreferencesManagerRef:
    TypeReference<PreferencesManager>()
