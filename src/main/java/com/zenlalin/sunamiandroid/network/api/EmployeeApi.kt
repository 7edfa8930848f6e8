/*
 * Declares the Retrofit calls for employees: a filtered list sent as a JSON body, and a single
 * employee fetched by id, each returned as a Single of a Response wrapper.
 */
package com.zenlalin.sunamiandroid.network.api

import com.zenlalin.sunamiandroid.network.models.Response
import com.zenlalin.sunamiandroid.network.models.employee.EmployeeDto
import com.zenlalin.sunamiandroid.network.requests.EmployeeSearchFilterRequest

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface EmployeeApi {


    companion object {
        private const val EMPLOYEES = "employees"
    }

    @POST("employees/filter")
    fun getByFilter(
        @Body body: EmployeeSearchFilterRequest,
    ): Single<Response<List<EmployeeDto>>>

    @GET("employees/{Id}")
    fun getEmployeeById(
        @Path("Id") id: String,
    ): Single<Response<EmployeeDto>>
}
