/*
 * Defines two asynchronous loads, each returning an RxJava Single with a list: product types and
 * server enums.
 */
package com.zenlalin.sunamiandroid.sync

import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.server_enums.models.ServerEnum
import io.reactivex.Single

interface SyncModule {
    fun loadPackages() : Single<List<ProductType>>
    fun loadEnums() : Single<List<ServerEnum>>
}
