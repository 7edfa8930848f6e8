/*
 * Stores and reloads product types and products through PackageTypeDao, converting between domain
 * and database models with three converters. Inserts wrap the model in a Single and call the DAO
 * inside doOnSuccess, so writes happen only when the Single is subscribed. Reads fetch join rows
 * and rebuild each device-type list by querying every linked device type separately and pairing it
 * with its quantity. Product reads also load their package type join by packageTypeId with a
 * blocking call.
 */
package com.zenlalin.sunamiandroid.database.repositories.package_type

import com.zenlalin.sunamiandroid.database.converters.device_type.DeviceTypeDBConverter
import com.zenlalin.sunamiandroid.database.converters.package_db.PackageDBConverter
import com.zenlalin.sunamiandroid.database.converters.package_type.PackageTypeDBConverter
import com.zenlalin.sunamiandroid.database.dao.PackageTypeDao
import com.zenlalin.sunamiandroid.database.models.joins.PackageJoin
import com.zenlalin.sunamiandroid.database.models.joins.PackageTypeJoin
import com.zenlalin.sunamiandroid.database.models.package_type.PackageTypeDB
import com.zenlalin.sunamiandroid.database.repositories.BaseRepository
import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.models.product_type.DeviceTypeWrapper
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.utils.toSingle

import io.reactivex.Single

class ProductRepositoryImpl(
    override val converter: PackageTypeDBConverter,
    override val dao: PackageTypeDao,
    private val deviceTypeDBConverter: DeviceTypeDBConverter,
    private val packageConverter: PackageDBConverter
) : BaseRepository<ProductType, PackageTypeDB, PackageTypeDao>(), ProductRepository {

    override fun insert(model: ProductType): Single<ProductType> {
        // After the write, getById rereads the row, so the result is the stored version and a
        // failed reread errors the Single. Device types are passed as (DB model, qty) pairs, and a
        // null deviceTypes list reaches the DAO as null.
        return model.toSingle().doOnSuccess { prod_type ->
            dao.insertPackageTypeWithInnerModels(converter.convertInToOut(prod_type),
                prod_type.deviceTypes?.map { deviceTypeDBConverter.convertInToOut(it.deviceType) to it.qty })
        }.flatMap { getById(model.id) }
    }

    // Each type goes through insert(model), so a cached list keeps its device types and links.
    override fun insert(models: List<ProductType>): Single<List<ProductType>> =
        Single.concat(models.map(::insert)).toList()

    override fun getById(id: String): Single<ProductType> {
        return dao.getByIdWithInnerEntities(id).flatMap {
            // A join with no packageType becomes a RuntimeException, so an unknown id fails the
            // Single rather than yielding an empty type.
            it.packageType?.let { _ -> it.toSingle() } ?: Single.error<PackageTypeJoin> { RuntimeException() }
        }.map { convertProductTypeJoinToProductType(it) }
    }

    override fun insertProduct(product: Product): Single<Product> {
        // Unlike insert for types, this returns the same instance that was passed in, with no
        // reread.
        return product.toSingle().doOnSuccess {
            insertProductSync(it)
        }.map { product }
    }

    override fun insertProducts(products: List<Product>): Single<List<Product>> {
        // Products go to the DAO one by one in list order. If one throws, the Single errors after
        // the earlier ones were already handed to the DAO.
        return products.toSingle().doOnSuccess {
            for (product in products) {
                insertProductSync(product)
            }
        }.map { products }
    }

    private fun insertProductSync(product: Product) {
        // A product with no type sends a null type and a null device-type list through the
        // nullable converter.
        dao.insertProductWithInnerModels(
            packageConverter.convertInToOut(product),
            converter.convertInToOutNullable(product.productType),
            product.productType?.deviceTypes?.map { deviceTypeDBConverter.convertInToOut(it.deviceType) to it.qty })
    }

    override fun getProductById(id: String?): Single<Product> {
        return dao.getProductByIdWithInnerEntities(id).flatMap {
            it.product?.let { _ -> it.toSingle() } ?: Single.error<PackageJoin> { RuntimeException() }
        }.map { convertProductJoinToProduct(it) }
    }

    override fun getByCustomerId(customerId: String?): Single<List<Product>> {
        // The !! throws at call time, before any Single is built, when customerId is null.
        return dao.getProductsByCustomerId(customerId!!).map { convertProductJoinToProduct(it) }
    }

    private fun convertProductJoinToProduct(join: PackageJoin): Product {
        val product = packageConverter.convertOutToIn(join.product!!)
        val typeJoin = product.packageTypeId?.let {
            // This blocks the calling thread. Any exception, including a missing row, becomes
            // null, so the product is returned with no type instead of failing.
            try {
                dao.getByIdWithInnerEntities(it).blockingGet()
            } catch (e: Exception) {
                null
            }

        }
        val type = converter.convertOutToInNullable(typeJoin?.packageType)
        // Each link row triggers its own getDeviceTypesById call. For example, links (d1, 2) and
        // (d2, 5) give two wrappers. A missing device type throws from the !!. Quantity is kept as
        // stored here, while the type-only path converts it with toInt().
        type?.deviceTypes = typeJoin?.packageTypeToDeviceTypes
            ?.map { it.deviceTypeId to it.quantity }
            ?.map { dao.getDeviceTypesById(it.first) to it.second }
            ?.map { deviceTypeDBConverter.convertOutToIn(it.first!!) to it.second }
            ?.map { DeviceTypeWrapper(it) }
        product.productType = type
        return product
    }

    private fun convertProductTypeJoinToProductType(join: PackageTypeJoin): ProductType {
        val type = converter.convertOutToIn(join.packageType!!)
        type.deviceTypes = join.packageTypeToDeviceTypes
            ?.map { it.deviceTypeId to it.quantity }
            ?.map { dao.getDeviceTypesById(it.first) to it.second }
            ?.map { deviceTypeDBConverter.convertOutToIn(it.first!!) to it.second.toInt() }
            ?.map { DeviceTypeWrapper(it) }
        return type
    }

    /**
     * This is the list form used by getByCustomerId. Each element still runs its own blocking type
     * lookup.
     */
    private fun convertProductJoinToProduct(joins: List<PackageJoin>): List<Product> {
        return joins.map { convertProductJoinToProduct(it) }
    }

    private fun convertProductTypeJoinToProductType(joins: List<PackageTypeJoin>): List<ProductType> {
        return joins.map { convertProductTypeJoinToProductType(it) }
    }
}
