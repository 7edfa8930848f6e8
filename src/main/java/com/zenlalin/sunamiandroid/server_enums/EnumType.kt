/*
 * Maps each supported server enum to its name string, which both toString and invoke return.
 */
package com.zenlalin.sunamiandroid.server_enums

enum class EnumType(private val enumName: String) {
  CUSTOMER_FLAGS(EnumsContract.EnumNames.CUSTOMER_FLAGS),
  CUSTOMER_STATUS(EnumsContract.EnumNames.CUSTOMER_STATUS),
  DEVICE_STATUS(EnumsContract.EnumNames.DEVICE_STATUS),
  PACKAGE_STATUS(EnumsContract.EnumNames.PACKAGE_STATUS),
  LOG_TYPES(EnumsContract.EnumNames.LOG_TYPES)
  ;

  override fun toString(): String {
    return enumName
  }

  operator fun invoke() = enumName

  companion object {
    /**
     * Throws NoSuchElementException when no entry's name matches, e.g. "Gender".
     */
    fun getTypeByValue(value: String) = values().first { it() == value }
  }
}
