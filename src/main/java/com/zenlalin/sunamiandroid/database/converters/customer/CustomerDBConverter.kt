/*
 * Declares the converter contract between the Customer domain model and its CustomerDB database
 * row.
 */
package com.zenlalin.sunamiandroid.database.converters.customer

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.customer.CustomerDB
import com.zenlalin.sunamiandroid.models.customer.Customer

interface CustomerDBConverter : Converter<Customer, CustomerDB>
