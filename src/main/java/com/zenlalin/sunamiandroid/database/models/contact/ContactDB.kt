/*
 * Holds one phone contact as a data class record.
 */
package com.zenlalin.sunamiandroid.database.models.contact

/**
 * companyId defaults to null, so callers may omit it; name may also be null.
 */
data class ContactDB(
	var contactServerId: String,
	var name: String?,
	var countryCode: String,
	var phone: String,
	var isPrimary: Boolean,
	var internationalNumber: String,
	var companyId: String? = null
)
