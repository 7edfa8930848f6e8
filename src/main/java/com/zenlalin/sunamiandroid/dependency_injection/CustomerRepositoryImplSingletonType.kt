/*
 * Captures the concrete CustomerRepositoryImpl class as a Kodein type token by subclassing
 * TypeReference.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.customer.CustomerRepositoryImpl

import org.kodein.di.TypeReference

class CustomerRepositoryImplSingletonType : TypeReference<CustomerRepositoryImpl>()
