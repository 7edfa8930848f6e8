/*
 * Kodein type reference for looking up the bound CustomerDao by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.CustomerDao
import org.kodein.di.TypeReference

class CustomerDaoReference : TypeReference<CustomerDao>()
