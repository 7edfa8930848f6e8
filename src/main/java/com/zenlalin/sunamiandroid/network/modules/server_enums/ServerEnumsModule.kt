/*
 * Declares the server-enum network contract: one call that loads every enum as domain models.
 */
package com.zenlalin.sunamiandroid.network.modules.server_enums

import com.zenlalin.sunamiandroid.network.modules.NetworkModule
import com.zenlalin.sunamiandroid.server_enums.models.ServerEnum

import io.reactivex.Single

interface ServerEnumsModule : NetworkModule<ServerEnum> {
    fun getAll(): Single<List<ServerEnum>>
}
