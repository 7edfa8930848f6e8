/*
 * Converts between the domain Witness and its database row WitnessDB, moving each field to its
 * witness-prefixed counterpart and copying companyId unchanged.
 */
package com.zenlalin.sunamiandroid.database.converters.witness

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.witness.WitnessDB
import com.zenlalin.sunamiandroid.models.witness.Witness

/** [WitnessDBConverter] implementation. */
class WitnessDBConverterImpl: BaseConverter<Witness, WitnessDB>(), WitnessDBConverter {
    
    override fun convertInToOutReal(inObject: Witness): WitnessDB = WitnessDB(
        witnessServerId = inObject.id,
        witnessIdentity = inObject.identity,
        witnessFirstName = inObject.firstName,
        witnessLastName = inObject.lastName,
        companyId = inObject.companyId
    )
    
    /**
     * The fifth argument, passed by position between named ones, gets an empty list because
     * WitnessDB has no field for it; a Witness read back never carries those entries.
     */
    override fun convertOutToInReal(outObject: WitnessDB) = Witness(
        id = outObject.witnessServerId,
        identity = outObject.witnessIdentity,
        firstName = outObject.witnessFirstName,
        lastName = outObject.witnessLastName,
        emptyList(),
        companyId = outObject.companyId
    )
}
