package com.zenlalin.sunamiandroid.session.product

import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.models.product_type.ProductType

/**
 * Keeps the product being worked on and its type for the screens that share it.
 */
class ProductHolderImpl : ProductHolder {
    /**
     * Plain references: the screens share the very same objects.
     */
    override var product: Product? = null
    override var productType: ProductType? = null
}
