/*
 * Converts a user DTO into the app's User model, using CompanyDtoConverter for every company
 * entry. Role name and permissions are taken from the current company's role.
 */
package com.zenlalin.sunamiandroid.network.converters.user

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.network.converters.company.CompanyDtoConverter
import com.zenlalin.sunamiandroid.network.models.user.UserDto

class UserDtoConverterImpl(
    private val companyConverter: CompanyDtoConverter
) : BaseConverter<UserDto, User>(), UserDtoConverter {

    /**
     * If company or its role is null, userRole becomes an empty string and permissions an empty
     * list.
     */
    override fun convertInToOutReal(inObject: UserDto): User {
        return User(
            id = inObject.id,
            email = inObject.email,
            firstName = inObject.firstName,
            lastName = inObject.lastName,
            userRole = inObject.company?.role?.name ?: "",
            // The current company is appended to the list of all companies
            companies = companyConverter.convertListInToOut(inObject.companies).toMutableList()
                .apply {
                    // A null current company adds nothing. If the current company is also in
                    // companies, it appears twice.
                    companyConverter.convertInToOutNullable(inObject.company)?.let { add(it) }
                },
            permissions = inObject.company?.role?.permissions ?: listOf()
        )
    }

    /**
     * Any User-to-DTO conversion throws UnsupportedOperationException.
     */
    override fun convertOutToInReal(outObject: User): UserDto {
        throw UnsupportedOperationException()
    }

}
