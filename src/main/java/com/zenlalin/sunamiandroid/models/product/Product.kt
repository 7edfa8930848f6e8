package com.zenlalin.sunamiandroid.models.product

import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.models.CompanyRelatedModel
import com.zenlalin.sunamiandroid.models.Model
import com.zenlalin.sunamiandroid.models.device_info.DeviceInfo
import com.zenlalin.sunamiandroid.models.product_type.ProductType

/**
 * A customer's product (a "package" on the server): its type, the installed devices and lamps.
 */
data class Product(
    override var id: String,
    var name: String?,
    var status: ProductStatus?,
    var packageTypeId: String?,
    var productType: ProductType?,
    var devices: List<DeviceInfo>,
    override var companyId: String?,
    var installedLamps: Int
) : Model, CompanyRelatedModel
