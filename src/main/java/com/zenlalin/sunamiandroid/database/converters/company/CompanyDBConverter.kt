/*
 * Converter type for mapping a domain Company to its CompanyDB row and back.
 */
package com.zenlalin.sunamiandroid.database.converters.company

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.company.CompanyDB
import com.zenlalin.sunamiandroid.models.company.Company

interface CompanyDBConverter: Converter<Company, CompanyDB>
