/*
 * Declares the Retrofit calls around packages held by customers: package types and devices found
 * by filter or by id, a customer's packages listed, created and updated, a package's status
 * changed, bonus codes generated, crop delivery registered and a package uninstalled. Every method
 * returns a Single that emits one Response-wrapped body or an error. Some routes sit under a
 * customer ("customers/{customer_id}/packages"), while others address the package directly
 * ("packages/..."). The status, bonus, delivery and uninstall calls therefore need only the
 * package id.
 */
package com.zenlalin.sunamiandroid.network.api

import com.zenlalin.sunamiandroid.network.models.Response
import com.zenlalin.sunamiandroid.network.models.device.DeviceDto
import com.zenlalin.sunamiandroid.network.models.package_bean.PackageDto
import com.zenlalin.sunamiandroid.network.models.package_type.PackageTypeDto
import com.zenlalin.sunamiandroid.network.requests.CreatePackageForCustomerRequest
import com.zenlalin.sunamiandroid.network.requests.DeinstallRequest
import com.zenlalin.sunamiandroid.network.requests.DeviceSearchFilterRequest
import com.zenlalin.sunamiandroid.network.requests.GenerateSpecialCodeRequest
import com.zenlalin.sunamiandroid.network.requests.ProductTypeSearchFilterRequest
import com.zenlalin.sunamiandroid.network.requests.UpdatePackageForCustomerRequest
import com.zenlalin.sunamiandroid.network.requests.UpdateProductRequest

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ProductApi {

    companion object {
        private const val DEVICES = "devices"
        private const val PACKAGES = "packages"
        private const val PACKAGE_TYPES = "package-types"
        private const val CUSTOMERS = "customers"
    }

    @POST("package-types/filter")
    fun getPackageTypeByFilter(
        @Body searchFilterRequest: ProductTypeSearchFilterRequest,
    ): Single<Response<List<PackageTypeDto>>>

    @GET("$PACKAGE_TYPES/{Id}")
    fun getPackageTypeById(
        @Path("Id") id: String,
    ): Single<Response<PackageTypeDto>>

    @POST("devices/filter")
    fun getDevicesByFilter(
        @Body searchFilterRequest: DeviceSearchFilterRequest,
    ): Single<Response<List<DeviceDto>>>

    @GET("$CUSTOMERS/{customer_id}/packages")
    fun getPackagesForCustomer(
        @Path("customer_id") customerId: String?,
    ): Single<Response<List<PackageDto>>>


    @GET("packages/{package_id}")
    fun getProductById(@Path("package_id") packageId: String?): Single<Response<PackageDto>>


    /**
     * Same path as getPackagesForCustomer. The POST method alone makes this a create, and the new
     * PackageDto is returned.
     */
    @POST("$CUSTOMERS/{customer_id}/packages")
    fun createPackageForCustomer(
        @Path("customer_id") customerId: String?,
        @Body body: CreatePackageForCustomerRequest,
    ): Single<Response<PackageDto>>


    @POST("packages/{package_id}/status")
    fun updatePackageStatusForCustomer(
        @Path("package_id") packageId: String?,
        @Body body: UpdatePackageForCustomerRequest,
    ): Single<Response<PackageDto>>


    /**
     * Needs both ids, which Retrofit fills into {customer_id} and {product_id} by name.
     */
    @POST("$CUSTOMERS/{customer_id}/packages/{product_id}")
    fun updateProductForCustomer(
        @Path("customer_id") customerId: String?,
        @Path("product_id") productId: String?,
        @Body body: UpdateProductRequest,
    ): Single<Response<PackageDto>>

    /**
     * The reply is a plain String inside Response rather than a DTO. The non-null parameter type
     * means a product id must be supplied.
     */
    @POST("$PACKAGES/get-bonus/{product_id}")
    fun generateSpecialCode(
        @Path("product_id") productId: String,
        @Body body: GenerateSpecialCodeRequest,
    ): Single<Response<String>>


    /**
     * Sends no body, so the product id in the path is the only input.
     */
    @POST("$PACKAGES/delivery-crops/{product_id}")
    fun registerCropsDeliver(
        @Path("product_id") productId: String?,
    ): Single<Response<String>>

    @POST("$PACKAGES/{product_id}/uninstall")
    fun deinstallProduct(
        @Path("product_id") productId: String?,
        @Body body: DeinstallRequest,
    ): Single<Response<PackageDto>>
}
