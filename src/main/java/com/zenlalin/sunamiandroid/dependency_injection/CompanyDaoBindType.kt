/*
 * Subclassing Kodein's TypeReference captures CompanyDao as a runtime type token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.CompanyDao

import org.kodein.di.TypeReference

class CompanyDaoBindType : TypeReference<CompanyDao>()
