/*
 * Converts a login session between its DTO and model. The nested user is converted through
 * UserDtoConverter, and the tokens are copied.
 */
package com.zenlalin.sunamiandroid.network.converters.session

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.models.session.Session
import com.zenlalin.sunamiandroid.network.converters.user.UserDtoConverter
import com.zenlalin.sunamiandroid.network.models.session.SessionDto

class SessionDtoConverterImpl(
    private val userDtoConverter: UserDtoConverter
) : BaseConverter<SessionDto, Session>(), SessionDtoConverter {

    /**
     * The token falls back in order: token, then oldToken, then an empty string. For example,
     * token null with oldToken "abc" gives "abc".
     */
    override fun convertInToOutReal(inObject: SessionDto): Session {
        return Session(
            user = userDtoConverter.convertInToOut(inObject.user),
            token = inObject.token ?: inObject.oldToken ?: "",
            refreshToken = inObject.refreshToken
        )
    }

    /**
     * Only the user, token and refreshToken are set here. The user goes through
     * userDtoConverter.convertOutToIn, which in UserDtoConverterImpl throws.
     */
    override fun convertOutToInReal(outObject: Session): SessionDto {
        return SessionDto(
            user = userDtoConverter.convertOutToIn(outObject.user),
            token = outObject.token,
            refreshToken = outObject.refreshToken
        )
    }

}
