/*
 * Subclassing Kodein's TypeReference captures String as a runtime type token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import org.kodein.di.TypeReference

class StringBindType : TypeReference<String>()
