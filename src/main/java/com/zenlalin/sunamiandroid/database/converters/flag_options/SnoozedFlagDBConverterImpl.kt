/*
 * Maps FlagOptions to FlagOptionsDB and back by overriding BaseConverter's convertInToOutReal and
 * convertOutToInReal. The stored form gains a composite id, and the domain form rebuilds the flag
 * enum from its stored value.
 */
package com.zenlalin.sunamiandroid.database.converters.flag_options

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.flag_options.FlagOptionsDB
import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.models.customer.FlagOptions

class SnoozedFlagDBConverterImpl :
    BaseConverter<FlagOptions, FlagOptionsDB>(),
    SnoozedFlagDBConverter {

    override fun convertInToOutReal(inObject: FlagOptions): FlagOptionsDB {
        // The row id joins the customer id and the flag with an underscore: customer "c1" with
        // flag "F" gives "c1_F". Two snoozes of the same flag for the same customer therefore
        // produce the same id.
        return FlagOptionsDB(
            snoozedFlagId = "${inObject.customerId}_${inObject.flag()}",
            flag = inObject.flag(),
            snoozedAt = inObject.snoozedAt,
            snoozeDuration = inObject.snoozeDuration,
            customerId = inObject.customerId
        )
    }

    override fun convertOutToInReal(outObject: FlagOptionsDB): FlagOptions {
        // If getByValue returns null for an unknown stored value, the flag falls back to
        // WAITING_FOR_UNINSTALL instead of failing. The composite id is not carried back.
        return FlagOptions(
            flag = CustomerFlag.getByValue(outObject.flag) ?: CustomerFlag.WAITING_FOR_UNINSTALL,
            snoozedAt = outObject.snoozedAt,
            snoozeDuration = outObject.snoozeDuration,
            customerId = outObject.customerId
        )
    }
}
