/*
 * Declares the contract for converting a server-sent enum DTO to its model, and back again.
 */
package com.zenlalin.sunamiandroid.network.converters.server_enums

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.network.models.enums.ServerEnumDto
import com.zenlalin.sunamiandroid.server_enums.models.ServerEnum

interface ServerEnumConverter : Converter<ServerEnumDto, ServerEnum>
