/*
 * Captures PackageTypeDao as a Kodein type token through a TypeReference subclass.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.PackageTypeDao

import org.kodein.di.TypeReference

class PackageTypeDaoSingletonType : TypeReference<PackageTypeDao>()
