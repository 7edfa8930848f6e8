/*
 * Captures UserDao as a Kodein type token through a TypeReference subclass.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.UserDao

import org.kodein.di.TypeReference

class UserDaoSingletonType : TypeReference<UserDao>()
