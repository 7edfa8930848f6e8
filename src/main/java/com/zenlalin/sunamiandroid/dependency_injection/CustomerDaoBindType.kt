/*
 * Subclassing Kodein's TypeReference captures CustomerDao as a runtime type token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.CustomerDao

import org.kodein.di.TypeReference

class CustomerDaoBindType : TypeReference<CustomerDao>()
