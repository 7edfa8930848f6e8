/*
 * Pairs a value with whether it came from the network or offline storage.
 */
package com.zenlalin.sunamiandroid.no_network

data class DataResult<DataType>(val type: ResultType, val data: DataType)
