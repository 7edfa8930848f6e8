/*
 * Maps employees between the network DTO and the app model, delegating contact lists to the
 * injected ContactDtoConverter and passing the PreferencesManager up to its base class. Inbound
 * conversion flattens the nested debt info bean and the boss reference into plain fields, with
 * defaults for some missing values. Outbound conversion sends only identity, names, role,
 * timestamps and contacts.
 */
package com.zenlalin.sunamiandroid.network.converters.employee

import com.zenlalin.sunamiandroid.converters.BaseConverterWithCompanyIdInput
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.network.converters.contact.ContactDtoConverter
import com.zenlalin.sunamiandroid.network.models.employee.EmployeeDto
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

class EmployeeDtoConverterImpl(
    private val contactDtoConverter: ContactDtoConverter,
    preferencesManager: PreferencesManager
) : BaseConverterWithCompanyIdInput<EmployeeDto, Employee>(preferencesManager), EmployeeDtoConverter {
    /**
     * A missing role becomes an empty string. Null contact entries are dropped, and a null
     * contacts list becomes an empty list. Only the boss object's id is kept, and companyId is
     * always null. For example, a DTO with debtInfoBean null yields null maxDebt, currentDebt,
     * currencyCode and currencyId, while hasTransactions is false.
     */
    override fun convertInToOutReal(inObject: EmployeeDto): Employee {
        return Employee(
            id = inObject.id,
            email = inObject.email,
            firstName = inObject.firstName,
            lastName = inObject.lastName,
            userRole = inObject.role ?: "",
            createdAt = inObject.createdAt,
            updatedAt = inObject.updatedAt,
            contacts = inObject.contacts?.filterNotNull()?.let { contactDtoConverter.convertListInToOut(it) } ?: listOf(),
            companyId = null,
            maxDebt = inObject.debtInfoBean?.maxDebt,
            currentDebt = inObject.debtInfoBean?.currentDebt,
            currencyCode = inObject.debtInfoBean?.currencyCode,
            bossEmployeeId = inObject.bossEmployeeId?.id,
            currencyId = inObject.debtInfoBean?.currencyId,
            hasTransactions = inObject.debtInfoBean?.hasTransactions ?: false,
        )
    }

    /**
     * userRole is sent as role, and the contacts go through the contact converter's list
     * conversion without the inbound null filtering. debtInfoBean and bossEmployeeId are always
     * null in the result, so debt and boss values are not sent.
     */
    override fun convertOutToInReal(outObject: Employee): EmployeeDto {
        return EmployeeDto(
            id = outObject.id,
            email = outObject.email,
            firstName = outObject.firstName,
            lastName = outObject.lastName,
            role = outObject.userRole,
            createdAt = outObject.createdAt,
            updatedAt = outObject.updatedAt,
            contacts = contactDtoConverter.convertListOutToIn(outObject.contacts),
            debtInfoBean = null,
            bossEmployeeId = null,
        )
    }
}
