/*
 * Converts a server-defined enum, meaning a name plus its items, between DTO and model. Each
 * item's name, nameToDisplay and value are copied one to one, and the items keep their order. An
 * empty item list yields an empty list in either direction.
 */
package com.zenlalin.sunamiandroid.network.converters.server_enums

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.network.models.enums.EnumItemDto
import com.zenlalin.sunamiandroid.network.models.enums.ServerEnumDto
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem
import com.zenlalin.sunamiandroid.server_enums.models.ServerEnum

class ServerEnumConverterImpl : BaseConverter<ServerEnumDto, ServerEnum>(), ServerEnumConverter {

    /**
     * Maps each EnumItemDto to an EnumItem, so three DTO items give three model items in the same
     * order.
     */
    override fun convertInToOutReal(inObject: ServerEnumDto): ServerEnum {
        return ServerEnum(
            name = inObject.name,
            items = inObject.items.map { itemDto ->
                EnumItem(
                    name = itemDto.name,
                    nameToDisplay = itemDto.nameToDisplay,
                    value = itemDto.value
                )
            }
        )
    }

    /**
     * Uses mapTo with a new mutable list, so the DTO receives a freshly built list rather than the
     * model's own list.
     */
    override fun convertOutToInReal(outObject: ServerEnum): ServerEnumDto {
        return ServerEnumDto(
            name = outObject.name,
            items = outObject.items.mapTo(mutableListOf()) { item ->
                EnumItemDto(
                    name = item.name,
                    nameToDisplay = item.nameToDisplay,
                    value = item.value
                )
            }
        )
    }

}
