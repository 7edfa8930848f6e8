/*
 * Kodein type reference for looking up the bound UserDBConverter by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.user.UserDBConverter
import org.kodein.di.TypeReference

class UserDBConverterReference : TypeReference<UserDBConverter>()
