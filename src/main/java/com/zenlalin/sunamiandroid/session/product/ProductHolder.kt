/*
 * Declares shared mutable state: a nullable product and a nullable product type.
 */
package com.zenlalin.sunamiandroid.session.product

import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.models.product_type.ProductType

interface ProductHolder {
    var product: Product?
    var productType: ProductType?
}
