package com.zenlalin.sunamiandroid.database.models.witness

/**
 * Only companyId has a default; the other fields must always be passed.
 */
data class WitnessDB(
    var witnessServerId: String,

    var witnessIdentity: String?,

    var witnessFirstName: String?,

    var witnessLastName: String?,

    /**
     * Id of the company the witness belongs to
     */
    var companyId: String? = null
)
