/*
 * Collects a new customer's email, identity, occupation, gender and contact list as one page of
 * the customer-creation flow. Fields are filled from the view model's customerInfoHolder, and the
 * contact list is copied between viewModel.contacts and the adapter. The Next button and the menu
 * item both call processPage, which sends the field values and an adapter snapshot to
 * processCustomer. A check result on checkCustomerLiveData opens a confirmation dialog whose Yes
 * calls createCustomer. A non-null result on customerIdLiveData is handed to the flow callback to
 * open the created customer's card.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerFragment
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.check_data.CustomerCheckData
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import com.zenlalin.sunamiandroid.utils.textStr
import kotlinx.android.synthetic.main.fragment_create_customer_contacts.*

class CreateCustomerContactsFragment :
    BaseCustomerFragment<CreateCustomerContactsViewModel>(),
    View.OnClickListener {

    // Both adapters are built on first use and need an attached fragment then, since context!!
    // throws otherwise.
    private val contactsAdapter: ContactAdapter by lazy { ContactAdapter(context!!) }
    private val genderAdapter: GenderAdapter by lazy { GenderAdapter(context!!) }

    override fun openNext() {
    }

    override val viewModelClass: Class<CreateCustomerContactsViewModel> = CreateCustomerContactsViewModel::class.java

    override val layoutId: Int = R.layout.fragment_create_customer_contacts

    // Resolved once, when the fragment object is constructed.
    override val screenTitle: String = getStringApp(R.string.customer_other)

    override fun setupUI() {
        setupGenderSpinner()

        setOnClickListenerToViews(bNext)

        rvContacts.setHasFixedSize(false)

        rvContacts.adapter = contactsAdapter
        // Clearing first keeps a re-created view from showing the saved contacts twice.
        contactsAdapter.clear()
        contactsAdapter.addAll(viewModel.contacts)
        contactsAdapter.notifyDataSetChanged()
    }

    override fun fillData() {
        val info = viewModel.customerInfoHolder
        etEmail.setText(info.email)
        etIdentity.setText(info.identity)
        etOccupation.setText(info.occupation)
        // Position 1 is taken as FEMALE and 0 for any other value, so this must match the order of
        // items in GenderAdapter.
        spGender.setSelection(if (info.gender == Gender.FEMALE) 1 else 0)
    }

    override val observeLiveData: CreateCustomerContactsViewModel.() -> Unit = {
        customerIdLiveData.observe(viewLifecycleOwner, Observer<DataResult<String>?> { dataResult ->
            dataResult?.let {
                // A null result is ignored, so the card opens only once a result arrives.
                customerFlowCallback?.openCustomerCardForCreated(dataResult)
            }
        })

        checkCustomerLiveData.observeAndClear(viewLifecycleOwner) { data ->
            showCheckDialog(data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing drops items from other menus, leaving only the Next action.
        menu.clear()
        inflater.inflate(R.menu.menu_next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The super result is returned even when the Next action was handled here.
            R.id.action_menu_next -> processPage()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.bNext -> processPage()
        }
    }

    // Keeps the edited contacts in the view model while the page is not shown
    override fun onPause() {
        viewModel.contacts.apply {
            // Clearing before adding makes the list mirror the adapter instead of growing on each
            // pause.
            clear()
            addAll(contactsAdapter.getSnapshot())
        }
        super.onPause()
    }

    override fun processPage() {
        viewModel.processCustomer(
            identity = etIdentity.textStr,
            occupation = etOccupation.textStr,
            gender = getSelectedGender(),
            email = etEmail.textStr,
            contactDatas = contactsAdapter.getSnapshot()
        )
    }

    private fun setupGenderSpinner() {
        spGender.adapter = genderAdapter
    }

    // A null item from the adapter falls back to MALE.
    private fun getSelectedGender(): Gender = genderAdapter.getItem(spGender.selectedItemPosition)
        ?: Gender.MALE

    internal fun showCheckDialog(customerCheckData: CustomerCheckData) {
        // Works on a copy so the check data is not changed; for example, two messages give three
        // lines, the last being the confirmation question.
        val text = customerCheckData.listOfMessages.toMutableList().apply {
            add(getString(R.string.are_you_sure))
        }.joinToString(separator = "\n")

        showAlertDialog(
            message = text,
            positiveButtonRes = R.string.yes,
            onPositiveAction = {
                viewModel.createCustomer()
            },
            negativeButtonRes = R.string.no
        )
    }

    companion object {

        fun newInstance() = CreateCustomerContactsFragment().apply {
            // Arguments are set even though they are empty.
            arguments = Bundle()
        }
    }
}
