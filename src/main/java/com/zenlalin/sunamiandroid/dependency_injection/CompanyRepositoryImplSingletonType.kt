/*
 * Captures the concrete CompanyRepositoryImpl class as a Kodein type token by subclassing
 * TypeReference.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.company.CompanyRepositoryImpl

import org.kodein.di.TypeReference

class CompanyRepositoryImplSingletonType : TypeReference<CompanyRepositoryImpl>()
