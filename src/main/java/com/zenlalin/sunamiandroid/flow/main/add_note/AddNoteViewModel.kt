/*
 * Creates a note for the customer id given at construction and reports success through LiveData. A
 * null or blank message only raises an alert. Otherwise the view model shows progress, subscribes
 * to the provider call and registers that subscription with the base class. On success it hides
 * progress, sets both injected shared flags to true, and then sets onNoteCreatedLiveData to true.
 */
package com.zenlalin.sunamiandroid.flow.main.add_note

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.providers.note.NoteProvider
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class AddNoteViewModel(private val customerId: String) : BaseViewModel(), KodeinAware by AppKodeinAwareDelegate {

    /**
     * Only ever set to true here, and stays null until a creation succeeds.
     */
    val onNoteCreatedLiveData = MutableLiveData<Boolean>()

    // Shared LiveData, set to true once a note has been created.
    private val needToUpdateNotes by instance<MutableLiveData<Boolean>>(tag = "note_update")

    // Shared LiveData, set to true once a note has been created.
    private val needToUpdateNotesCustomerCard by instance<MutableLiveData<Boolean>>(tag = "note_update_customer_card")

    /**
     * Reading both delegated properties here resolves them when the view model is constructed.
     */
    private val needToUpdateLiveDatas = listOf(needToUpdateNotes, needToUpdateNotesCustomerCard)

    private val noteProvider: NoteProvider by instance()

    fun createNote(message: String?) {
        if (message.isNullOrBlank()) {
            showAlert(getStringApp(R.string.note_must_be_not_empty))
        } else {
            showProgress()
            val disposable = noteProvider.createIssue(customerId, message)
                    .transformIoToMain()
                    .subscribe(onNoteCreatedSuccess,
                            onCommonError)
            addRxSubscription(disposable)
        }
    }

    /**
     * Shared flags are set before the screen's own flag.
     */
    private val onNoteCreatedSuccess: () -> Unit = {
        hideProgress()
        // invoke update LiveData.
        needToUpdateLiveDatas.forEach { it.value = true }

        onNoteCreatedLiveData.value = true
    }

}
