/*
 * Kodein type reference for String; the database factory pairs it with a tag.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import org.kodein.di.TypeReference

class DatabaseNameReference : TypeReference<String>()
