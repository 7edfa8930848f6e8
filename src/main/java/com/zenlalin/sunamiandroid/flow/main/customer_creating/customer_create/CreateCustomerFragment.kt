/*
 * Shows the customer creation form, prefills it from the view model's customerInfoHolder, and
 * submits the entered name, phone and note to the view model. The Next button and the Next menu
 * item both trigger the same submission. openNext moves on to location selection through
 * customerFlowCallback.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerFragment
import com.zenlalin.sunamiandroid.utils.currentCountryCode
import com.zenlalin.sunamiandroid.utils.textStr
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import kotlinx.android.synthetic.main.fragment_create_customer.*

class CreateCustomerFragment : BaseCustomerFragment<CreateCustomerViewModel>(), View.OnClickListener {

    override val viewModelClass = CreateCustomerViewModel::class.java
    override val layoutId: Int = R.layout.fragment_create_customer
    override val screenTitle = getStringApp(R.string.create_customer)

    override fun setupUI() {
        setOnClickListenerToViews(bNext)
    }

    override fun fillData() {
        val data = viewModel.customerInfoHolder
        etFirstName.setText(data.firstName)
        etLastName.setText(data.lastName)

        // Only the first contact is restored. If the list is null or empty, getOrNull(0) yields
        // null, so the method returns early and the phone fields stay unchanged.
        val contact = data.contacts?.getOrNull(0) ?: return
        ccpPicker.currentCountryCode = contact.countryCode
        etPhone.setText(contact.phone)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items from earlier inflations out of this screen's menu.
        menu.clear()
        inflater.inflate(R.menu.menu_next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_menu_next) {
            processPage()
        }
        // The super result is returned even when Next was handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.bNext) processPage()
    }

    override fun processPage() {
        viewModel.processCustomer(etFirstName.textStr,
                etLastName.textStr,
                ccpPicker.currentCountryCode,
                etPhone.textStr,
                etNote.textStr)
    }

    override fun openNext() {
        // Does nothing if no flow callback is attached.
        customerFlowCallback?.openSelectLocationScreen()
    }

    companion object {

        fun newInstance(): CreateCustomerFragment {
            return CreateCustomerFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
