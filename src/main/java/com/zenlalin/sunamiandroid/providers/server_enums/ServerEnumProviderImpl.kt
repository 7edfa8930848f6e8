/*
 * Loads server enums over the network, caching each successful result in preferences as JSON. When
 * the network call fails, it serves the cached copy instead. The by-type lookups are built on
 * getAll, so each lookup triggers a fresh load with the same caching and fallback behaviour.
 */
package com.zenlalin.sunamiandroid.providers.server_enums

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.network.converters.server_enums.ServerEnumConverter
import com.zenlalin.sunamiandroid.network.models.enums.ServerEnumDto
import com.zenlalin.sunamiandroid.network.modules.server_enums.ServerEnumsModule
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.providers.BaseNetworkProvider
import com.zenlalin.sunamiandroid.server_enums.EnumType
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem
import com.zenlalin.sunamiandroid.server_enums.models.ServerEnum
import com.zenlalin.sunamiandroid.utils.toSingle
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.Single

class ServerEnumProviderImpl(
    override val networkModule: ServerEnumsModule,
    private val preferencesManager: PreferencesManager,
    private val converter: ServerEnumConverter,
    private val mapper: ObjectMapper
) : BaseNetworkProvider<ServerEnum>(), ServerEnumProvider {


    /**
     * On success, the converted list is serialized with the ObjectMapper into
     * preferencesManager.serverEnums. On error, that string is read back as ServerEnumDto list and
     * converted. If reading the cache throws too, the returned Single fails with that exception.
     */
    override fun getAll(): Single<List<ServerEnum>> {
        return networkModule.getAll()
            .doOnSuccess {
                // Stores the DTO form, so the fallback can deserialize it with the matching
                // TypeReference.
                preferencesManager.serverEnums =
                    mapper.writeValueAsString(converter.convertListOutToIn(it))
            }.onErrorResumeNext {
                // Fall back to the last enums cached in preferences
                converter.convertListInToOut(
                    mapper.readValue<List<ServerEnumDto>>(
                        preferencesManager.serverEnums,
                        object : TypeReference<List<ServerEnumDto>>() {}
                    )
                ).toSingle()
            }
    }

    override fun getEnumByType(type: EnumType): Single<ServerEnum> {
        // Matches enum names against the value from invoking type. If no enum matches, first
        // throws and the Single fails.
        return getAll().map { list ->
            list.first { it.name == type() }
        }
    }

    override fun getEnumByTypes(vararg types: EnumType): Single<Map<EnumType, ServerEnum>> {
        return getAll().map { list ->
            types.map {
                // If one type is passed twice, toMap keeps a single entry for it. Any missing type
                // fails the whole Single.
                it to list.first { item -> item.name == it() }
            }.toMap()
        }
    }

    override fun getNoSelection(): EnumItem {
        // Builds a new item on every call, with its label taken from string resources.
        return EnumItem(
            "NoSelection",
            getStringApp(R.string.no_selection),
            999,
            true
        )
    }
}
