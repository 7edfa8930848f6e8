/*
 * Forwards both properties to a ProductHolder resolved from the app-wide Kodein container under
 * the "current_customer" tag, so every read and write goes to whatever holder that binding
 * supplies.
 */
package com.zenlalin.sunamiandroid.session.product

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class ProductHolderDelegate : ProductHolder, KodeinAware by AppKodeinAwareDelegate {
    /**
     * Resolved lazily on first access through Kodein; that access fails if no binding with this
     * tag exists.
     */
    private val productHolder: ProductHolder by instance(tag = "current_customer")

    override var product: Product?
        get() = productHolder.product
        set(value) { productHolder.product = value }

    override var productType: ProductType?
        get() = productHolder.productType
        set(value) { productHolder.productType = value }
}
