/*
 * Implements the payment network contract on top of PaymentApi. Each method builds a request
 * object, calls the API, and chains parseSingleError and mapWithData from BaseModule. It then
 * converts the resulting DTOs into domain models. Payments go through the inherited
 * PaymentDtoConverter, while payment types use the separate PaymentTypeDtoConverter passed to the
 * constructor.
 */
package com.zenlalin.sunamiandroid.network.modules.payment

import com.zenlalin.sunamiandroid.enums.EmployeePaymentSortField
import com.zenlalin.sunamiandroid.enums.EmployeePaymentType
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.payment.Payment
import com.zenlalin.sunamiandroid.models.payment_type.PaymentType
import com.zenlalin.sunamiandroid.network.api.PaymentApi
import com.zenlalin.sunamiandroid.network.converters.payment.PaymentDtoConverter
import com.zenlalin.sunamiandroid.network.converters.payment_type.PaymentTypeDtoConverter
import com.zenlalin.sunamiandroid.network.models.payment.PaymentDto
import com.zenlalin.sunamiandroid.network.modules.BaseModule
import com.zenlalin.sunamiandroid.network.requests.EmployeePaymentRequest
import com.zenlalin.sunamiandroid.network.requests.SearchFilterRequest
import com.zenlalin.sunamiandroid.network.requests.SortData
import io.reactivex.Single
import org.joda.time.DateTime

class PaymentNetworkModuleImpl(
    override val api: PaymentApi,
    override val converter: PaymentDtoConverter,
    private val paymentTypeConverter: PaymentTypeDtoConverter,
) : BaseModule<PaymentApi, PaymentDto, Payment>(), PaymentNetworkModule {

    override fun getEmployeePayments(
        employeeId: String?,
        limit: Int,
        offset: Int,
        searchQuery: String,
        fromDate: DateTime?,
        toDate: DateTime?,
        paymentTypeId: String?,
        employeePaymentType: EmployeePaymentType,
        sortBy: EmployeePaymentSortField,
        sortType: SortType
    ): Single<List<Payment>> {
        // NONE sends no sort at all. Any other field pairs its strNameOfField with a descending
        // flag, so a real field with SortType.ASC yields a flag of false.
        val sort = if (sortBy != EmployeePaymentSortField.NONE) {
            SortData(sortBy.strNameOfField, sortType == SortType.DESC)
        } else null
        // A null employeeId is replaced by an empty string before the API call.
        return api.getEmployeePayments(
            employeeId ?: "",
            EmployeePaymentRequest(
                limit,
                offset,
                searchQuery,
                employeePaymentType(),
                sort,
                paymentTypeId,
                fromDate,
                toDate
            )
        ).parseSingleError()
            .mapWithData()
            .map { converter.convertListInToOut(it) }

    }

    override fun getAllPaymentTypes(): Single<List<PaymentType>> {
        // A limit of Int.MAX_VALUE with offset 0 asks for every payment type in a single request
        // rather than one page.
        return api.getPaymentTypes(SearchFilterRequest(Int.MAX_VALUE, 0))
            .parseSingleError()
            .mapWithData()
            .map { paymentTypeConverter.convertListInToOut(it) }
    }
}
