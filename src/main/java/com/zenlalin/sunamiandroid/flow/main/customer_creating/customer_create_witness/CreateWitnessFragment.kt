/*
 * Collects an optional witness's identity, first and last name, phone country code and phone
 * number while a customer is being created. The view model's customerInfoHolder supplies values to
 * prefill the fields, and the view model stores them again once they pass. Both the Next button
 * and the Next menu item call processPage, which reads the raw field text and hands it to the view
 * model. openNext moves on to the customer contacts screen through customerFlowCallback, and does
 * nothing when that callback is null.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_witness

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerFragment
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.utils.currentCountryCode
import com.zenlalin.sunamiandroid.utils.textStr
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import kotlinx.android.synthetic.main.fragment_create_witness.*

class CreateWitnessFragment : BaseCustomerFragment<CreateWitnessViewModel>(), View.OnClickListener {
    override val screenTitle: String = getStringApp(R.string.create_witness)

    override val viewModelClass: Class<CreateWitnessViewModel>
        get() = CreateWitnessViewModel::class.java

    override val layoutId: Int
        get() = R.layout.fragment_create_witness

    override fun setupUI() {
        setOnClickListenerToViews(bNext)
    }

    // Refills the fields from values stored earlier, so going back to this screen shows what was
    // entered before.
    override fun fillData() = viewModel.customerInfoHolder.run {
        etWitnessIdentity.setText(witnessIdentity)
        etWitnessFirstName.setText(witnessFirstName)
        etWitnessLastName.setText(witnessLastName)
        // A null stored code is skipped, so the picker keeps whatever country it already shows.
        witnessCountryCode?.let {
            ccpPicker.currentCountryCode = it
        }
        etPhone.setText(witnessPhone)
    }

    override fun openNext() {
        customerFlowCallback?.openCreateCustomerContactsScreen()
    }

    override fun processPage() {
        viewModel.processCustomer(
            etWitnessIdentity.textStr,
            etWitnessFirstName.textStr,
            etWitnessLastName.textStr,
            ccpPicker.currentCountryCode,
            etPhone.textStr
        )
    }

    // Only the Next button is registered in setupUI, so every other id falls through with no
    // action.
    override fun onClick(view: View) {
        when (view.id) {
            R.id.bNext -> processPage()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items already in the menu, so only the menu_next items are shown
        // for this screen.
        menu.clear()
        inflater.inflate(R.menu.menu_next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_menu_next -> processPage()
        }
        // The base result is returned even after Next is handled, so any handling the base class
        // does for the item still runs.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun newInstance() = CreateWitnessFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
