/*
 * Fetches the server enums by sending the api call through BaseModule's parseSingleError and then
 * mapWithData, and converts the resulting DTO list to domain models with the injected converter.
 */
package com.zenlalin.sunamiandroid.network.modules.server_enums

import com.zenlalin.sunamiandroid.network.api.EnumApi
import com.zenlalin.sunamiandroid.network.converters.server_enums.ServerEnumConverter
import com.zenlalin.sunamiandroid.network.models.enums.ServerEnumDto
import com.zenlalin.sunamiandroid.network.modules.BaseModule
import com.zenlalin.sunamiandroid.server_enums.models.ServerEnum

import io.reactivex.Single

class ServerEnumsModuleImpl(override val api: EnumApi, override val converter: ServerEnumConverter): BaseModule<EnumApi, ServerEnumDto, ServerEnum>(), ServerEnumsModule {

    /**
     * The order matters: errors are handled first, and the converter runs only on the value that
     * mapWithData emits.
     */
    override fun getAll(): Single<List<ServerEnum>> = api.getAll()
        .parseSingleError()
        .mapWithData()
        .map { converter.convertListInToOut(it)}

}
