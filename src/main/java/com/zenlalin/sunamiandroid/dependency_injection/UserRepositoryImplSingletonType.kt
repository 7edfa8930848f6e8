/*
 * Captures the concrete UserRepositoryImpl class as a Kodein type token via TypeReference.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.user.UserRepositoryImpl

import org.kodein.di.TypeReference

class UserRepositoryImplSingletonType : TypeReference<UserRepositoryImpl>()
