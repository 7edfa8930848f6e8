/*
 * Captures CustomerDao as a Kodein type token through a TypeReference subclass.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.CustomerDao

import org.kodein.di.TypeReference

class CustomerDaoSingletonType : TypeReference<CustomerDao>()
