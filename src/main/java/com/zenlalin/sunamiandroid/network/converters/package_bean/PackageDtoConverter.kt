/*
 * Declares the converter contract pairing the network PackageDto with the app's Product model.
 */
package com.zenlalin.sunamiandroid.network.converters.package_bean

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.network.models.package_bean.PackageDto

interface PackageDtoConverter: Converter<PackageDto, Product>
