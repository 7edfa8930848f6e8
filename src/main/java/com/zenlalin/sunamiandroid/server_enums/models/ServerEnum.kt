/*
 * Pairs an enum name with its list of selectable items.
 */
package com.zenlalin.sunamiandroid.server_enums.models

data class ServerEnum(val name: String, val items: List<EnumItem>)
