/*
 * Converts between the domain User and its database row UserDB by copying fields one to one, with
 * the domain id stored as userServerId.
 */
package com.zenlalin.sunamiandroid.database.converters.user

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.user.UserDB
import com.zenlalin.sunamiandroid.models.user.User

/**
 * [UserDBConverter] реализация.
 */
class UserDBConverterImpl: BaseConverter<User, UserDB>(), UserDBConverter {
    
    override fun convertInToOutReal(inObject: User): UserDB =
        UserDB(
            userServerId = inObject.id,
            email = inObject.email,
            firstName = inObject.firstName,
            lastName = inObject.lastName,
            userRole = inObject.userRole
        )
    
    /**
     * UserDB holds no data for the sixth, positional argument, so it is always an empty list here:
     * a User saved and read back comes out with nothing in that list.
     */
    override fun convertOutToInReal(outObject: UserDB) = User(
        id = outObject.userServerId,
        email = outObject.email,
        firstName = outObject.firstName,
        lastName = outObject.lastName,
        userRole = outObject.userRole,
        emptyList()
    )
}
