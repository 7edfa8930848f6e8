/*
 * Declares the contract for converting between the session DTO and session model, in both
 * directions.
 */
package com.zenlalin.sunamiandroid.network.converters.session

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.session.Session
import com.zenlalin.sunamiandroid.network.models.session.SessionDto

interface SessionDtoConverter : Converter<SessionDto, Session>
