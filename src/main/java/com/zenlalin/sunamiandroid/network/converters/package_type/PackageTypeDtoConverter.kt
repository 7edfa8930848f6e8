/*
 * Declares the converter contract linking the network PackageTypeDto with the app's ProductType
 * model.
 */
package com.zenlalin.sunamiandroid.network.converters.package_type

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.network.models.package_type.PackageTypeDto

interface PackageTypeDtoConverter: Converter<PackageTypeDto, ProductType>
