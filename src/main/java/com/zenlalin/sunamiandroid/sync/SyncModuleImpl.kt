/*
 * Implements the sync loads by passing each straight to a provider and returning its Single
 * unchanged, with no caching or transformation.
 */
package com.zenlalin.sunamiandroid.sync

import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.providers.product.ProductProvider
import com.zenlalin.sunamiandroid.providers.server_enums.ServerEnumProvider
import com.zenlalin.sunamiandroid.server_enums.models.ServerEnum
import io.reactivex.Single

/**
 * Both providers come in through the constructor, so whoever constructs it chooses their
 * implementations.
 */
class SyncModuleImpl(
    private val packageTypeProvider: ProductProvider,
    private val enumProvider: ServerEnumProvider
) : SyncModule {

    override fun loadPackages(): Single<List<ProductType>> = packageTypeProvider.getAllActualPackageTypes()

    override fun loadEnums(): Single<List<ServerEnum>> = enumProvider.getAll()
}
