/*
 * Reformats a decimal number inside an EditText while the user types. The init block forces
 * numeric decimal input and registers the watcher. afterTextChanged passes each edit through
 * formatDecimalText, writes the result back and moves the cursor. isUnderEdit stops the nested
 * callback that its own setText triggers. beforeTextChanged passes indexNeededToRemove to
 * afterTextChanged, so that deleting a separator space removes a digit instead.
 */
package com.zenlalin.sunamiandroid.utils

import android.text.Editable
import android.text.InputType
import android.widget.EditText
import kotlin.math.max
import kotlin.math.min

class ThousandSeparatorWatcher(private val editText: EditText) : SimpleTextWatcher() {

    companion object {
        private const val DECIMAL_SEPARATOR: String = "."
        private const val THOUSAND_SEPARATOR: String = " "
        private const val ANOTHER_THOUSAND_SEPARATOR: String = ","

        /**
         * Example: "12345.6789" splits into "12345" and ".6789". The integer part reversed is
         * "54321", grouped as "543 21" and reversed back to "12 345". The fraction is cut to
         * ".67", which gives "12 345.67". Blank input returns "".
         */
        fun formatDecimalText(decimalText: String): String {
            var cleanString: String? = decimalText.takeIf { it.isNotBlank() }?.let {
                toClearDouble(it)
            }
            if (cleanString == null) return ""

            var pair: Pair<String, String> = when {
                // Only the first two split pieces are kept, so anything after a second point is
                // dropped.
                cleanString.contains(DECIMAL_SEPARATOR) -> {
                    cleanString.split(DECIMAL_SEPARATOR)
                        .let { Pair(it.get(0), ".${it.get(1)}") }
                }
                else -> Pair(cleanString, "")
            }

            pair.first.reversed().let {
                if (it.length > 3) {
                    var index = 0
                    val sb = StringBuilder("")
                    it.forEach { chr ->
                        if (index != 0 && index % 3 == 0) {
                            sb.append(THOUSAND_SEPARATOR)
                        }
                        sb.append(chr)
                        index += 1
                    }
                    sb.reverse()
                    pair = Pair(sb.toString(), pair.second)
                }
            }
            pair.second.let {
                if (it.length > 3) {
                    pair = Pair(pair.first, it.substring(0, 3))
                }
            }
            return "${pair.first}${pair.second}"
        }

        /**
         * Prefixes a leading point with zero, so ".5" becomes "0.5", and strips space and comma
         * grouping. It does not parse or validate the number.
         */
        fun toClearDouble(text: String): String {
            var withoutZeros = text.trim()
            if (withoutZeros.startsWith(DECIMAL_SEPARATOR)) {
                withoutZeros = "0$withoutZeros"
            }
            return withoutZeros.replace(THOUSAND_SEPARATOR, "")
                .replace(ANOTHER_THOUSAND_SEPARATOR, "")
        }
    }

    private var isUnderEdit: Boolean = false
    /**
     * -1 means no deletion is pending. Otherwise it holds the index of the digit to delete in the
     * next afterTextChanged.
     */
    private var indexNeededToRemove: Int

    init {
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        editText.addTextChangedListener(this)
        indexNeededToRemove = -1
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // deleting a separator space should remove the digit before it instead
        if (!isUnderEdit && count == 1 && after == 0 && s.subSequence(start, start + 1).toString() == THOUSAND_SEPARATOR) {
            // Example: deleting the space at index 1 of "1 234" records 0, so the digit "1" is
            // removed next.
            indexNeededToRemove = start - 1
        }
    }

    override fun afterTextChanged(s: Editable) {
        // Cleared before the text is rewritten, so the pending deletion is applied only once.
        if (indexNeededToRemove >= 0) {
            val newStart = indexNeededToRemove
            indexNeededToRemove = -1
            val currentSelectionStart = editText.selectionStart
            editText.textStr = editText.text.toString().removeRange(newStart, newStart + 1)
            editText.setSelection(max(currentSelectionStart - 1, 0))
        }
        else {
            try {
                if (!isUnderEdit) {
                    isUnderEdit = true

                    val fullString = editText.text.toString()

                    val selectionStart = editText.selectionStart
                    val selectionEnd = editText.selectionEnd

                    if (fullString.isNotBlank()) {
                        var formattedValue = formatDecimalText(fullString)

                        // setText calls afterTextChanged again right away, and isUnderEdit makes
                        // that nested call skip formatting.
                        editText.setText(formattedValue)
                        updateSelection(fullString.length, formattedValue.length, selectionStart, selectionEnd)
                    }
                }
                isUnderEdit = false
            } catch (e: Exception) {
                Logger.printStackTrace(e)
                isUnderEdit = false
            }
        }
    }

    /**
     * When text grows, the cursor keeps its distance from the end. For example, typing "1234" with
     * the cursor at 4 becomes "1 234", and the cursor moves to 4 + 5 - 4 = 5. A selected range
     * collapses the cursor to 0, and shorter text clamps it to the new length.
     */
    private fun updateSelection(oldLength: Int, newLength: Int, selectionStart: Int, selectionEnd: Int) {
        val newValue = when {
            selectionEnd != selectionStart -> 0
            newLength >= oldLength -> selectionStart + newLength - oldLength
            else -> min(selectionStart, newLength)
        }
        Logger.e("selectionStart", selectionStart.toString())
        Logger.e("selectionEnd", selectionEnd.toString())
        Logger.e("newSelection", newValue.toString())
        Logger.e("oldLength", oldLength.toString())
        Logger.e("newLength", newLength.toString())
        editText.setSelection(newValue)
    }

    fun stopWatching() {
        editText.removeTextChangedListener(this)
    }
}
