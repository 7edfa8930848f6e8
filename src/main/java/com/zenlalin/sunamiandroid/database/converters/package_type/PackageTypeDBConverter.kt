/*
 * Declares the Converter contract that pairs the domain ProductType with its stored form,
 * PackageTypeDB.
 */
package com.zenlalin.sunamiandroid.database.converters.package_type

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.package_type.PackageTypeDB
import com.zenlalin.sunamiandroid.models.product_type.ProductType

interface PackageTypeDBConverter : Converter<ProductType, PackageTypeDB>
