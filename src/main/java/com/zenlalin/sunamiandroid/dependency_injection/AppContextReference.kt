/*
 * Kodein type reference used to look up the bound Android Context.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import android.content.Context
import org.kodein.di.TypeReference

class AppContextReference : TypeReference<Context>()
