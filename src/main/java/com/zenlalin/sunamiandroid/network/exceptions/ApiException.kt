/*
 * Base API failure carrying an optional status code and a list of detailed errors.
 */
package com.zenlalin.sunamiandroid.network.exceptions

open class ApiException(
  message: String? = null,
  val statusCode: Int? = null,
  val errors: List<DetailedError> = emptyList()

) : Exception(message)
