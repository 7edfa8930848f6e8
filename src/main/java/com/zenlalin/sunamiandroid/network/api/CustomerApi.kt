/*
 * Declares the Retrofit endpoints for customer records: listing by filter or by map filter,
 * reading one by id, changing status, block state and flags, validating data before a create or
 * update, creating and updating, and recording a cash payment. Each call returns an RxJava Single
 * that emits one Response-wrapped body or an error. No request is sent until the Single is
 * subscribed. Paths are relative and resolve against the base URL of the Retrofit instance that
 * builds the interface.
 */
package com.zenlalin.sunamiandroid.network.api

import com.zenlalin.sunamiandroid.network.models.Response
import com.zenlalin.sunamiandroid.network.models.check_data.CustomerCheckDataDto
import com.zenlalin.sunamiandroid.network.models.customer.CustomerDto
import com.zenlalin.sunamiandroid.network.models.customer_short.CustomerShortDto
import com.zenlalin.sunamiandroid.network.models.voucher_code.VoucherCodeDto
import com.zenlalin.sunamiandroid.network.requests.CashPaymentRequest
import com.zenlalin.sunamiandroid.network.requests.CheckCustomerRequest
import com.zenlalin.sunamiandroid.network.requests.CreateCustomerRequest
import com.zenlalin.sunamiandroid.network.requests.CustomerBlockRequest
import com.zenlalin.sunamiandroid.network.requests.CustomerFilterRequest
import com.zenlalin.sunamiandroid.network.requests.CustomerMapFilterRequest
import com.zenlalin.sunamiandroid.network.requests.UpdateFlagsRequest
import com.zenlalin.sunamiandroid.network.requests.UpdateStatusRequest

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CustomerApi {

    /**
     * Being const lets these values appear inside annotation strings, so "$CUSTOMERS/{Id}" is the
     * literal "customers/{Id}" at compile time.
     */
    companion object {
        const val PACKAGES = "packages"
        const val CUSTOMERS = "customers"
        const val PAYMENTS = "payments"
    }


    @POST("customers/filter")
    fun getByFilter(
        @Body body: CustomerFilterRequest,
    ): Single<Response<List<CustomerShortDto>>>

    @POST("customers/map/filter")
    fun getByMapFilter(
        @Body body: CustomerMapFilterRequest,
    ): Single<Response<List<CustomerShortDto>>>

    @GET("$CUSTOMERS/{Id}")
    fun getById(
        @Path("Id") id: String,
    ): Single<Response<CustomerDto>>

    /**
     * Retrofit fills {Id} from id and URL-encodes it. Retrofit refuses a null path value when the
     * call is created, so callers must supply an id.
     */
    @POST("customers/{Id}/status")
    fun updateStatus(
        @Path("Id") id: String?,
        @Body body: UpdateStatusRequest,
    ): Single<Response<CustomerDto>>

    @POST("customers/{Id}/block")
    fun blockCustomer(
        @Path("Id") id: String?,
        @Body body: CustomerBlockRequest,
    ): Single<Response<CustomerDto>>

    @POST("customers/{Id}/flags")
    fun updateFlags(
        @Path("Id") id: String?,
        @Body body: UpdateFlagsRequest,
    ): Single<Response<CustomerDto>>


    /**
     * Validates a CheckCustomerRequest for a new customer. checkCustomerForUpdate sends the same
     * body type, but under an existing customer's id in the path.
     */
    @POST("customers/check")
    fun checkCustomer(
        @Body body: CheckCustomerRequest,
    ): Single<Response<CustomerCheckDataDto>>

    @POST("customers/{customer_id}/check")
    fun checkCustomerForUpdate(
        @Path("customer_id") customerId: String?,
        @Body body: CheckCustomerRequest,
    ): Single<Response<CustomerCheckDataDto>>

    @POST("customers")
    fun creteCustomer(
        @Body body: CreateCustomerRequest,
    ): Single<Response<CustomerDto>>

    /**
     * Reuses CreateCustomerRequest as the body. It differs from creteCustomer only by the {Id}
     * path segment.
     */
    @POST("customers/{Id}")
    fun updateCustomer(
        @Path("Id") id: String?,
        @Body body: CreateCustomerRequest,
    ): Single<Response<CustomerDto>>


    @POST("payments/cash")
    fun makeCashPayment(
        @Body body: CashPaymentRequest,
    ): Single<Response<VoucherCodeDto>>
}
