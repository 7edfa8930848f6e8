/*
 * Declares the contract for converting between the user DTO and the user model.
 */
package com.zenlalin.sunamiandroid.network.converters.user

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.network.models.user.UserDto

interface UserDtoConverter : Converter<UserDto, User>
