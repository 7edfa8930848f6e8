/*
 * Captures CompanyDao as a Kodein type token through a TypeReference subclass.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.CompanyDao

import org.kodein.di.TypeReference

class CompanyDaoSingletonType : TypeReference<CompanyDao>()
