package com.zenlalin.sunamiandroid.models.note

import com.zenlalin.sunamiandroid.models.CompanyRelatedModel
import com.zenlalin.sunamiandroid.models.Model
import org.joda.time.DateTime

/**
 * A note in a customer's log; type is a LogTypes value. customerId is set locally, the server's
 * note does not carry it.
 */
data class Note(
    override var id: String,
    var createdAt: DateTime?,
    var message: String?,
    var createdBy: String?,
    var type: Int,
    var customerId: String? = null,
    override var companyId: String? = null
) : Model, CompanyRelatedModel
