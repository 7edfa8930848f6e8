/*
 * Subclassing Kodein's TypeReference captures UserDao as a runtime type token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.UserDao

import org.kodein.di.TypeReference

class UserDaoBindType : TypeReference<UserDao>()
