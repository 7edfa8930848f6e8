/*
 * Defines the repository contract for product types, extending the generic Repository with RxJava
 * Single operations that insert and look up Product records.
 */
package com.zenlalin.sunamiandroid.database.repositories.package_type

import com.zenlalin.sunamiandroid.database.repositories.Repository
import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.models.product_type.ProductType

import io.reactivex.Single

interface ProductRepository : Repository<ProductType> {

    fun insertProduct(product: Product): Single<Product>

    fun insertProducts(products: List<Product>): Single<List<Product>>

    /**
     * The id is nullable here, unlike getById for types in the implementation.
     */
    fun getProductById(id: String?): Single<Product>

    fun getByCustomerId(customerId: String?): Single<List<Product>>

}
