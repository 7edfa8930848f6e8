/*
 * Extension helpers for Android views cover text access, country selection, visibility toggling
 * and two-part coloured labels. setDescAndValue builds a coloured description followed by a
 * coloured, optionally bold value. ellipsizeDescAndValue waits for layout, then calls
 * setDescAndValue again with a truncated value. doWithAll walks a view tree recursively, and
 * addCopyLongClickToAll uses it to attach long-click handling to every TextView.
 */
package com.zenlalin.sunamiandroid.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getColorApp
import com.hbb20.CountryCodePicker
import kotlin.reflect.KClass

var EditText.textStr
    get() = text.toString()
    set(value) {
        setText(value)
    }

var CountryCodePicker.currentCountryCode: String
    get() = selectedCountryCode
    set(value) {
        // Non-numeric input is ignored, so the current selection stays unchanged.
        try {
            val countryCodeInt = value.toInt()
            setCountryForPhoneCode(countryCodeInt)
        }catch (e: NumberFormatException){}
    }

fun View.setVisibleOrGone(visible: Boolean, shouldBeGone: Boolean = true): Boolean {
    val newVisibility = if (visible) View.VISIBLE else if (shouldBeGone) View.GONE else View.INVISIBLE
    // Visibility is assigned only when it changes; the returned flag lets callers chain on the
    // input.
    if (visibility != newVisibility)
        visibility = newVisibility
    return visible
}

fun TextView.setDescAndValue(desc: String?,
                             value: String?,
                             @ColorRes descColor: Int = R.color.primary_dark,
                             @ColorRes valueColor: Int = R.color.customer_card_primary_text,
                             isValueBold: Boolean = false,
                             separator: String = " "
){
    val description = SpannableString(desc ?: "")
    description.setSpan(ForegroundColorSpan(getColorApp(descColor)), 0, description.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = description

    // A null value leaves only the description; for example, desc "Name:" and value " Ann " give
    // "Name: Ann".
    val valueText = SpannableString(if (value != null) "$separator${value.trim()}" else "")
    valueText.setSpan(ForegroundColorSpan(getColorApp(valueColor)), 0, valueText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (isValueBold) valueText.setSpan(StyleSpan(Typeface.BOLD), 0, valueText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    append(valueText)
}

fun TextView.ellipsizeDescAndValue(desc: String?,
                                   value: String?,
                                   maxLines: Int = 5
) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener is removed first so the text change inside does not trigger it again.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (lineCount >= maxLines) {
                // The text is cut at the end of line maxLines, zero-based index maxLines - 1; then
                // the description and one space are stripped.
                val newValueStr = text
                        .dropLast(text.length - layout.getLineEnd(maxLines - 1))
                        .removePrefix(desc ?: "")
                        .removePrefix(" ")
                        .toString()
                if (newValueStr != value)
                    // The last three characters become "...", and default colours apply.
                    setDescAndValue(desc, "${newValueStr.dropLast(3)}...")
            }
        }
    })
}

@Suppress("UNCHECKED_CAST")
fun <T: View> ViewGroup.doWithAll(type: KClass<T>, action: (T) -> Unit) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        when {
            // Nested ViewGroups are searched but are never passed to action themselves.
            child is ViewGroup -> child.doWithAll(type, action)
            type.isInstance(child) -> action(child as T)
        }
    }
}

fun ViewGroup.addCopyLongClickToAll(){
    // Nothing happens unless this ViewGroup is itself the long-click listener.
    if (this is View.OnLongClickListener) {
        doWithAll(TextView::class) {
            it.setOnLongClickListener(this)
        }
    }
}

fun setIsVisibleToMany(isVisible: Boolean, vararg views: View){
    views.forEach {
        // Hidden views always become GONE, and visibility is reassigned even when unchanged.
        it.visibility = if(isVisible){ View.VISIBLE } else { View.GONE }
    }
}
