/*
 * Builds AddNoteViewModel with the stored customer id, while any other requested class falls
 * through to the default no-argument construction.
 */
package com.zenlalin.sunamiandroid.flow.main.add_note

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AddNoteViewModelFactory(private val customerId: String) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == AddNoteViewModel::class.java) {
            return AddNoteViewModel(customerId) as T
        }
        return super.create(modelClass)
    }
}
