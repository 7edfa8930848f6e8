/*
 * Converts between server enum items or customer flags and Int bit masks: getMasked splits a mask
 * into items, and the toBitMask helpers OR values together.
 */
package com.zenlalin.sunamiandroid.server_enums

import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem
import com.zenlalin.sunamiandroid.server_enums.models.ServerEnum

/**
 * returns list of values which are included in the given mask
 */
fun ServerEnum.getMasked(mask: Int?) = mask?.let { items.filter { it.value and mask == it.value } } ?: listOf()

/**
 * An empty list gives 0, and duplicates leave the mask unchanged, e.g. [1, 4, 4] gives 5.
 */
fun List<Int>.toBitMask() = fold(0){ sum, e -> sum or e}

fun List<EnumItem>.itemsToBitMask() = this.asSequence().map { it.value }.toBitMask()

fun List<CustomerFlag>.flagsToBitMask() = asSequence().flagsToBitMask()

fun Sequence<CustomerFlag>.flagsToBitMask() = map { it.invoke() }.toBitMask()

fun Sequence<Int>.toBitMask() = fold(0) { mask, e -> mask or e }
