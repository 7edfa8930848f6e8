/*
 * Declares the Retrofit calls for payment data: payment types listed by a search filter, and one
 * employee's payments listed by a filter body. Both are POSTs whose result is emitted once as a
 * Single of a Response wrapper.
 */
package com.zenlalin.sunamiandroid.network.api

import com.zenlalin.sunamiandroid.network.models.Response
import com.zenlalin.sunamiandroid.network.models.payment.PaymentDto
import com.zenlalin.sunamiandroid.network.models.payment_type.PaymentTypeDto
import com.zenlalin.sunamiandroid.network.requests.EmployeePaymentRequest
import com.zenlalin.sunamiandroid.network.requests.SearchFilterRequest

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentApi {


    companion object {
        private const val EMPLOYEES = "employees"
        private const val PAYMENT_TYPES = "payment-types"

    }


    @POST("$PAYMENT_TYPES/filter")
    fun getPaymentTypes(
        @Body searchFilterRequest: SearchFilterRequest,
    ): Single<Response<List<PaymentTypeDto>>>

    @POST("$EMPLOYEES/{id}/payments")
    fun getEmployeePayments(
        @Path("id") id: String,
        @Body body: EmployeePaymentRequest,
    ): Single<Response<List<PaymentDto>>>
}
