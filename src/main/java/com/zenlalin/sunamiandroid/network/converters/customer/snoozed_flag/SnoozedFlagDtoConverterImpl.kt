/*
 * Maps a snoozed flag between its network and model forms, copying the snooze time and duration
 * unchanged in both directions.
 */
package com.zenlalin.sunamiandroid.network.converters.customer.snoozed_flag

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.models.customer.FlagOptions
import com.zenlalin.sunamiandroid.network.models.customer.FlagOptionsDto

class SnoozedFlagDtoConverterImpl :
    BaseConverter<FlagOptionsDto, FlagOptions>(),
    SnoozedFlagDtoConverter {
    override fun convertInToOutReal(inObject: FlagOptionsDto): FlagOptions {
        // A flag value that CustomerFlag.getByValue cannot match falls back to
        // WAITING_FOR_UNINSTALL, and the fourth model field is never taken from the DTO.
        return FlagOptions(
            CustomerFlag.getByValue(inObject.flag) ?: CustomerFlag.WAITING_FOR_UNINSTALL,
            inObject.snoozedAt,
            inObject.snoozeDuration,
            "",
        )
    }

    override fun convertOutToInReal(outObject: FlagOptions): FlagOptionsDto {
        // The DTO's flag comes from flag(), and the model's fourth field is not written back.
        return FlagOptionsDto(
            outObject.flag(),
            outObject.snoozedAt,
            outObject.snoozeDuration,
        )
    }
}
