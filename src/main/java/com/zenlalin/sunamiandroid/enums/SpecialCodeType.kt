/*
 * Four special-code kinds, each carrying an integer that invoking the constant returns, e.g.
 * BONUS() is 2.
 */
package com.zenlalin.sunamiandroid.enums

enum class SpecialCodeType(val value: Int) {
    RESET(0),
    FOREVER(1),
    BONUS(2),
    TRIAL(3),
    ;

    operator fun invoke() = value
}
