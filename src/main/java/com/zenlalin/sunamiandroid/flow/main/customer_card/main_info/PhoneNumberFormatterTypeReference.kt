/*
 * A Kodein type token that captures PhoneNumberFormatter as a full type for dependency lookups.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info

import com.zenlalin.sunamiandroid.phone_number.PhoneNumberFormatter
import org.kodein.di.TypeReference

private class PhoneNumberFormatterTypeReference : TypeReference<PhoneNumberFormatter>()
