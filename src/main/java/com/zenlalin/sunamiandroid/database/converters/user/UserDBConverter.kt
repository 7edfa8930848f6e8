package com.zenlalin.sunamiandroid.database.converters.user

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.user.UserDB
import com.zenlalin.sunamiandroid.models.user.User

/**
 * Для конвертации User <-> UserDB.
 */
interface UserDBConverter: Converter<User, UserDB>
