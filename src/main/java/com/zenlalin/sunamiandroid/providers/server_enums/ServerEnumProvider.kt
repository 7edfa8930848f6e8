/*
 * Declares the contract for loading server-defined enums, singly or by type, plus a placeholder
 * item for an empty choice.
 */
package com.zenlalin.sunamiandroid.providers.server_enums

import com.zenlalin.sunamiandroid.server_enums.EnumType
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem
import com.zenlalin.sunamiandroid.server_enums.models.ServerEnum
import io.reactivex.Single

interface ServerEnumProvider {
    fun getAll(): Single<List<ServerEnum>>
    fun getEnumByType(type: EnumType): Single<ServerEnum>
    /**
     * Resolves several types from one load, keyed by the requested type.
     */
    fun getEnumByTypes(vararg types: EnumType): Single<Map<EnumType, ServerEnum>>
    fun getNoSelection(): EnumItem
}
