/*
 * Binds short customer conversion to the generic Converter contract between CustomerShortDto and
 * the CustomerShort model.
 */
package com.zenlalin.sunamiandroid.network.converters.customer_short

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.zenlalin.sunamiandroid.network.models.customer_short.CustomerShortDto

interface CustomerShortConverter : Converter<CustomerShortDto, CustomerShort>
