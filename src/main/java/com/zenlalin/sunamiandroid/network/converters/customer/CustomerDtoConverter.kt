/*
 * Declares the converter contract between network CustomerDto objects and the app's Customer
 * model.
 */
package com.zenlalin.sunamiandroid.network.converters.customer

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.network.models.customer.CustomerDto

interface CustomerDtoConverter : Converter<CustomerDto, Customer>
