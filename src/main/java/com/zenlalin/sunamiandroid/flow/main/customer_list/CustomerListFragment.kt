/*
 * Shows a fixed list of customers handed in through the fragment arguments, and opens the one the
 * user taps. newInstance packs the list into the arguments. The lazy customers property reads it
 * back, and initList puts it into the adapter once the view exists. A tap calls
 * onCustomerSelected, which asks the SearchViewModel to load that customer. The loaded result
 * comes back through customerLoadLiveData and is passed to the host callback. That callback is
 * held only between onAttach and onDetach.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_list

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.base.adapters.BaseRecyclerViewAdapter
import com.zenlalin.sunamiandroid.flow.base.search.CustomerAdapter
import com.zenlalin.sunamiandroid.flow.base.search.CustomerSelectListener
import com.zenlalin.sunamiandroid.flow.base.search.SearchCallback
import com.zenlalin.sunamiandroid.flow.base.search.SearchType
import com.zenlalin.sunamiandroid.flow.base.search.SearchViewModel
import com.zenlalin.sunamiandroid.flow.base.search.SearchViewModelFactory
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.observeAndClear
import kotlinx.android.synthetic.main.fragment_customer_list.*

class CustomerListFragment : BaseToolbarFragment<SearchViewModel>(), CustomerSelectListener {

    companion object {

        private const val KEY = "customers_list_key"

        private val EXTRA_CUSTOMERS = MiscellaneousUtils.getExtra("EXTRA_CUSTOMERS")

        /**
         * The list is stored as a parcelable array, so CustomerShort must be Parcelable; the
         * customers property reads it back.
         */
        fun newInstance(customers: List<CustomerShort>) =
                CustomerListFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArray(EXTRA_CUSTOMERS, customers.toTypedArray())
                    }
                }

    }

    private var callback: SearchCallback? = null

    // Lazy so that currentSearchType, declared further down, is already set by the time the
    // factory is built.
    override val viewModelFactory: ViewModelProvider.Factory by lazy {
        SearchViewModelFactory(currentSearchType)
    }

    override val screenTitle: String = getStringApp(R.string.search)

    override val viewModelClass: Class<SearchViewModel>
        get() = SearchViewModel::class.java
    override val layoutId: Int
        get() = R.layout.fragment_customer_list

    // Each loaded customer goes to the host with the search type and the product-section flag; if
    // the callback is already null, the result is dropped.
    override val observeLiveData: (SearchViewModel.() -> Unit) = {
        customerLoadLiveData.observeAndClear(viewLifecycleOwner) {
            val productSectionAllowed = viewModel.customerInfoHolder.isProductSectionAllowed
            callback?.openCustomerToProcess(it, currentSearchType, productSectionAllowed)
        }
    }

    // Any element that is not a CustomerShort is skipped, and missing arguments or a missing array
    // give an empty list.
    private val customers by lazy {
        arguments?.getParcelableArray(EXTRA_CUSTOMERS)
                ?.filterIsInstance<CustomerShort>()
                ?: emptyList()
    }

    val adapter: BaseRecyclerViewAdapter<CustomerShort, *> by lazy {
        // context!! throws if this is first read while detached; initList only reads it after the
        // view has been created.
        CustomerAdapter(context!!, this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the hosting activity; if neither implements
        // SearchCallback, attaching fails with NotImplementedInterfaceException.
        callback = (parentFragment as? SearchCallback) ?: (context as? SearchCallback)
                ?: throw NotImplementedInterfaceException(SearchCallback::class.java)
    }

    override fun onDetach() {
        // Cleared so that no result is sent to a host that has been detached; the observer uses a
        // safe call.
        callback = null
        super.onDetach()
    }

    // Used both to build the view model factory and in every result passed to the host.
    private val currentSearchType: SearchType = SearchType.CUSTOMERS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()
    }

    private fun initList() {
        rvList.adapter = adapter
        rvList.setHasFixedSize(false)
        rvList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter outlives the view, so clearing it first stops a recreated view from showing
        // each customer twice.
        adapter.clear()
        adapter.addAll(customers)
        adapter.notifyDataSetChanged()
    }

    override fun onCustomerSelected(id: String) {
        // This only requests the load; the customer arrives later through customerLoadLiveData.
        invokeIfCanAccepted {
            viewModel.loadCustomer(id)
        }
    }

}
