/*
 * Wraps any value, null included, in a DataResult with the given type.
 */
@file:JvmName("DataResultKt")

package com.zenlalin.sunamiandroid.no_network

fun <AnyType> AnyType.toResultData(type: ResultType): DataResult<AnyType> {
    return DataResult(type, this)
}
