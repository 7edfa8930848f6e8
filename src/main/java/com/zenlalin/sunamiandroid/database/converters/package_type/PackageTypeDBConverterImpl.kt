/*
 * Converts ProductType to PackageTypeDB and back. Storage keeps the pricing, day-count, validity,
 * payment and lamp fields. Reading back goes through ProductType.newInstance rather than a
 * constructor, and one of its values is not persisted.
 */
package com.zenlalin.sunamiandroid.database.converters.package_type

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.package_type.PackageTypeDB
import com.zenlalin.sunamiandroid.models.product_type.ProductType

class PackageTypeDBConverterImpl : BaseConverter<ProductType, PackageTypeDB>(),
    PackageTypeDBConverter {

    /**
     * All thirteen values are passed positionally, so this list must follow PackageTypeDB's
     * constructor order exactly. A swap between two same-typed fields would still compile.
     */
    override fun convertInToOutReal(inObject: ProductType): PackageTypeDB = PackageTypeDB(
        inObject.id,
        inObject.name,
        inObject.pricePerDay,
        inObject.priceForDeposit,
        inObject.daysBeforeDownpay,
        inObject.daysBeforeDeinstallation,
        inObject.validFrom,
        inObject.validUntil,
        inObject.companyId,
        inObject.farmerLoan,
        inObject.productPaymentType,
        inObject.periodsIncludedInDeposit,
        inObject.numberOfLamps
    )

    /**
     * newInstance receives the stored values in its own order, which puts an extra argument
     * between validUntil and companyId.
     */
    override fun convertOutToInReal(outObject: PackageTypeDB): ProductType =
        ProductType.newInstance(
            outObject.packageTypeServerId,
            outObject.name,
            outObject.pricePerDay,
            outObject.priceForDeposit,
            outObject.daysBeforeDownpay,
            outObject.daysBeforeDeinstallation,
            outObject.validFrom,
            outObject.validUntil,
            null,
            outObject.companyId,
            outObject.farmerLoan,
            outObject.productPaymentType,
            outObject.periodsIncludedInDeposit,
            outObject.numberOfLamps
        )
}
