/*
 * Converts Product to PackageDB and back. The round trip loses data, because storage keeps only
 * the status value and drops two Product fields.
 */
package com.zenlalin.sunamiandroid.database.converters.package_db

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.package_db.PackageDB
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.models.product.Product

class PackageDBConverterImpl : BaseConverter<Product, PackageDB>(),
    PackageDBConverter {

    override fun convertInToOutReal(inObject: Product): PackageDB = PackageDB(
        inObject.id,
        inObject.name,
        inObject.status?.invoke(),
        inObject.packageTypeId,
        inObject.companyId,
        inObject.installedLamps
    )

    override fun convertOutToInReal(outObject: PackageDB): Product {
        return Product(
            outObject.packageServerId,
            outObject.name,
            ProductStatus.getByValue(outObject.status),
            outObject.packageTypeId,
            null,
            emptyList(),
            outObject.companyId,
            outObject.installedLamps
        )
    }
}
