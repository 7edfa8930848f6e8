/*
 * Kodein type token for binding or looking up GoogleApi by its full type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.GoogleApi
import org.kodein.di.TypeReference

class GoogleApiType : TypeReference<GoogleApi>()
