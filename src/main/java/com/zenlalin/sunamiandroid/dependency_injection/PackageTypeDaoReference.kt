/*
 * Kodein type reference for looking up the bound PackageTypeDao by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.PackageTypeDao
import org.kodein.di.TypeReference

class PackageTypeDaoReference : TypeReference<PackageTypeDao>()
