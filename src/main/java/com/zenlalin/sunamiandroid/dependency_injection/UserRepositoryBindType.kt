/*
 * Subclassing Kodein's TypeReference captures the UserRepository interface as a runtime type
 * token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.user.UserRepository

import org.kodein.di.TypeReference

class UserRepositoryBindType : TypeReference<UserRepository>()
