/*
 * Creates NoteViewModel instances bound to the given customer id and passes any other ViewModel
 * class to the default factory.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NoteViewModelFactory(private val customerId: String): ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>) = when (modelClass) {
            NoteViewModel::class.java -> NoteViewModel(customerId) as T
            else -> super.create(modelClass)
        }
}
