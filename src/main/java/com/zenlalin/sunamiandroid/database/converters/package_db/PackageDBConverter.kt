/*
 * Declares the Converter contract between the domain Product and its stored form, PackageDB.
 */
package com.zenlalin.sunamiandroid.database.converters.package_db

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.package_db.PackageDB
import com.zenlalin.sunamiandroid.models.product.Product

interface PackageDBConverter : Converter<Product, PackageDB>
