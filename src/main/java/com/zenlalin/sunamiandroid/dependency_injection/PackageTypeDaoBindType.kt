/*
 * Subclassing Kodein's TypeReference captures PackageTypeDao as a runtime type token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.PackageTypeDao

import org.kodein.di.TypeReference

class PackageTypeDaoBindType : TypeReference<PackageTypeDao>()
