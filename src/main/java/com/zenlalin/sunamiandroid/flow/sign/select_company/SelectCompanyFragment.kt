/*
 * Shows a spinner of companies with Accept and Cancel buttons. Accept passes the chosen company to
 * the view model, and Cancel reports the policy as cancelled to the host. onAttach finds the host
 * as either the parent fragment or the context. The host receives openMain once the view model
 * reports that the user has reloaded. The spinner adapter is refilled from the companies live data
 * each time it emits a non-null list.
 */
package com.zenlalin.sunamiandroid.flow.sign.select_company

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatButton
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.BaseFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.base.adapters.SpinnerSelectableAdapter
import com.zenlalin.sunamiandroid.models.company.Company
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews

class SelectCompanyFragment : BaseFragment<SelectCompanyViewModel>(), View.OnClickListener {
    companion object {
        // UI
        fun newInstance(): SelectCompanyFragment {
            val fragment = SelectCompanyFragment()

            val bundle = Bundle()

            fragment.arguments = bundle

            return fragment
        }
    }

    /*** Callback ***/

    private var callback: SelectCompanyCallback? = null

    /*** View Model ***/

    override val viewModelClass: Class<SelectCompanyViewModel> = SelectCompanyViewModel::class.java

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is checked first, so it wins over the context when both implement
        // the callback. If neither does, attaching throws at once.
        callback = listOf(parentFragment, context).firstOrNull { it is SelectCompanyCallback } as? SelectCompanyCallback
                ?: throw NotImplementedInterfaceException(SelectCompanyCallback::class.java)
    }

    override fun onDetach() {
        // Every call on callback goes through ?., so events that arrive after detach reach no
        // host.
        callback = null
        super.onDetach()
    }

    /*** UI Override ***/

    override val layoutId: Int = R.layout.fragment_select_company

    override val observeLiveData: SelectCompanyViewModel.() -> Unit = {
        companiesLiveData.observe(viewLifecycleOwner) {
            it?.also {
                // Clearing before addAll replaces the list on each emission rather than appending
                // duplicates.
                spinnerAdapter.clear()
                spinnerAdapter.addAll(it)
                spinnerAdapter.notifyDataSetChanged()
            }
        }
        userReloadedLiveData.observe(viewLifecycleOwner) {
            // Null and false are ignored; only true moves on to the main flow.
            if (it == true) {
                callback?.openMain()
            }
        }
    }

    /*** Views & UI ***/

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val views = arrayOf<View>(
            view.findViewById<AppCompatButton>(R.id.bCancel),
            view.findViewById<AppCompatButton>(R.id.bAccept)
        )
        setOnClickListenerToViews(*views)

        setupCompanySpinner()
    }

    override fun onClick(view: View) {
        // The click runs inside invokeIfCanAccepted, so whether either action happens depends on
        // that check.
        invokeIfCanAccepted {
            when (view.id) {
                R.id.bCancel -> logout()
                R.id.bAccept -> select()
            }
        }
    }

    fun logout() {
        callback?.onPolicyCancelled()
    }

    fun select() {
        // No selected item means no selection is made and no request starts.
        (view!!.findViewById<Spinner>(R.id.spCompanies).selectedItem as? Company)?.also {
            viewModel.selectCompany(it)
        }

    }

    /**
     * The adapter is built on first access, which is in setupCompanySpinner. That first access
     * needs context and view, so it must come after the view exists. It starts with the current
     * companies or an empty list. The lambda reads the spinner's selected position each time it is
     * called.
     */
    private val spinnerAdapter: ArrayAdapter<Company> by lazy {
        SpinnerSelectableAdapter(context!!, viewModel.companiesLiveData.value?.toMutableList()
            ?: mutableListOf(), { view!!.findViewById<Spinner>(R.id.spCompanies).selectedItemPosition })
    }

    private fun setupCompanySpinner() {
        // This is called from onViewCreated, so view!! is non-null here.
        view!!.findViewById<Spinner>(R.id.spCompanies).adapter = spinnerAdapter
    }
}
