/*
 * Declares the converter contract between the network CompanyDto and the Company model, adding no
 * members.
 */
package com.zenlalin.sunamiandroid.network.converters.company

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.company.Company
import com.zenlalin.sunamiandroid.network.models.company.CompanyDto

interface CompanyDtoConverter : Converter<CompanyDto, Company>
