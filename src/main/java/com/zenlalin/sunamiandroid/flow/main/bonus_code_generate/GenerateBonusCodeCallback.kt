/*
 * Lets the screen's host receive a generated bonus code for display.
 */
package com.zenlalin.sunamiandroid.flow.main.bonus_code_generate

interface GenerateBonusCodeCallback {
    fun showBonusCode(bonusCode: String)
}
