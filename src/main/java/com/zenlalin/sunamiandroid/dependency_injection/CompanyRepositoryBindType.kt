/*
 * Subclassing Kodein's TypeReference captures the CompanyRepository interface as a runtime type
 * token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.company.CompanyRepository

import org.kodein.di.TypeReference

class CompanyRepositoryBindType : TypeReference<CompanyRepository>()
