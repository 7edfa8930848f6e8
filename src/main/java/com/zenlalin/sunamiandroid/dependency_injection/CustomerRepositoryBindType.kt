/*
 * Subclassing Kodein's TypeReference captures the CustomerRepository interface as a runtime type
 * token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.customer.CustomerRepository

import org.kodein.di.TypeReference

class CustomerRepositoryBindType : TypeReference<CustomerRepository>()
