/*
 * Kodein type reference for looking up the bound UserDao by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.UserDao
import org.kodein.di.TypeReference

class UserDaoReference : TypeReference<UserDao>()
