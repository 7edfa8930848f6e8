/*
 * Captures String as a Kodein type token through a TypeReference subclass.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import org.kodein.di.TypeReference

class StringProviderType : TypeReference<String>()
