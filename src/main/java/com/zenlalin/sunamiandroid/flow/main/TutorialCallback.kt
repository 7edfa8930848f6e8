/*
 * Lets a caller ask for a tutorial with a title and button label, given as string resources or as
 * text.
 */
package com.zenlalin.sunamiandroid.flow.main

import androidx.annotation.StringRes
import com.zenlalin.sunamiandroid.R

interface TutorialCallback {
    fun showTutorial(@StringRes title: Int, @StringRes buttonText: Int = R.string.close_instr)
    fun showTutorial(title: String, buttonText: String)
}
