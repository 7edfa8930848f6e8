/*
 * Builds placeholder ContactData entries labelled with the phone string and a number, up to three.
 * Number 1 also carries the main label. getFirstContact and getContactsList mark that first entry
 * as primary. The phone label is resolved once, when the object is first used.
 */
package com.zenlalin.sunamiandroid.utils

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.views.phone_input.ContactData

object ContactDataUtil {

    private val PHONE = getStringApp(R.string.phone)

    private const val INITIAL_NUMBER = 1
    private const val MAX_SIZE = 3

    fun getFirstContact(): ContactData {
        return getNewContactData(INITIAL_NUMBER, true)
    }

    private fun getNewContactData(number: Int, isPrimary: Boolean = false): ContactData {
        // For number 1 the name is "<phone> 1 <main>". For other numbers, trim removes the
        // trailing space left by the empty suffix.
        return ContactData(
            name = "$PHONE $number ${if (number == INITIAL_NUMBER) {
                getStringApp(R.string.main)
            } else {
                ""
            }}".trim(),
            isPrimary = isPrimary
        )
    }

    fun getContactsList(): List<ContactData> {
        val result: MutableList<ContactData> = mutableListOf(getFirstContact())
        // result.size grows on each pass, so the entries are numbered 1, 2 and 3.
        repeat(MAX_SIZE - 1) {
            result += getNewContactData(result.size + 1)
        }
        return result
    }

    fun getAdditionalContactsList(): List<ContactData> {
        val result: MutableList<ContactData> = mutableListOf()
        // Starts at size + 2, giving numbers 2 and 3, both non-primary.
        repeat(MAX_SIZE - 1) {
            result += getNewContactData(result.size + 2)
        }
        return result
    }

    fun fillEmptyData(contacts: List<ContactData>?): List<ContactData> {
        val result = contacts?.toMutableList() ?: mutableListOf()
        // Pads a copy up to three entries, numbering from the current size plus one. Lists of
        // three or more come back as an unchanged copy. For null, the entry numbered 1 gets the
        // main label but isPrimary stays false.
        if (result.size < MAX_SIZE) {
            repeat(MAX_SIZE - result.size) {
                result += getNewContactData(result.size + 1)
            }
        }

        return result
    }
}
