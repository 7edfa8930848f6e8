package com.zenlalin.sunamiandroid.models.product_type

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp

/**
 * The "no product" entry at the top of the product spinner; choosing it creates nothing.
 */
class NoProduct : ProductType(
    "", getStringApp(R.string.none), null, null, null, null, null, null,
    emptyList(), null, false, null, null, 0
)
