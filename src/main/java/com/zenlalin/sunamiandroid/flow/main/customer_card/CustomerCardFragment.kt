/*
 * Shows a customer card as tabs backed by a ViewPager. The customer id, force-load flag,
 * product-section flag and data source are read lazily from the arguments that newInstance writes.
 * The fragment does no navigation itself. Every open or show call from its child pages is
 * forwarded to a CustomerCardCallback, which is resolved on attach and cleared on detach.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card

import android.content.Context
import android.os.Bundle
import android.view.View
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.main.customer_card.adapter.CustomerCardVpAdapter
import com.zenlalin.sunamiandroid.no_network.ResultType
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import kotlinx.android.synthetic.main.fragment_customer_card.*

class CustomerCardFragment :
    BaseToolbarFragment<CustomerCardViewModel>(),
    CustomerCardCallback {

    companion object {
        private val EXTRA_ID = MiscellaneousUtils.getExtra("EXTRA_CUSTOMER_ID")
        private val EXTRA_FORCE_LOAD = MiscellaneousUtils.getExtra("EXTRA_FORCE_LOAD")
        private val EXTRA_SHOW_PRODUCT_SECTION = MiscellaneousUtils.getExtra("EXTRA_SHOW_PRODUCT_SECTION")
        private val EXTRA_SOURCE = MiscellaneousUtils.getExtra("EXTRA_SOURCE")

        private const val SCREEN_OFFSET = 1

        /**
         * The two booleans are stored as 1 or 0 ints, and the source as its enum name, so the lazy
         * readers below can rebuild them.
         */
        fun newInstance(
            id: String,
            forceLoad: Boolean,
            showProductSection: Boolean,
            sourceType: ResultType
        ): CustomerCardFragment {
            return CustomerCardFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_ID, id)
                    putInt(EXTRA_FORCE_LOAD, if (forceLoad) 1 else 0)
                    putInt(EXTRA_SHOW_PRODUCT_SECTION, if (showProductSection) 1 else 0)
                    putString(EXTRA_SOURCE, sourceType.name)
                }
            }
        }
    }

    override val screenTitle = getStringApp(R.string.customer_card)

    override val viewModelClass = CustomerCardViewModel::class.java

    override val layoutId = R.layout.fragment_customer_card

    // This screen observes no view model LiveData.
    override val observeLiveData: CustomerCardViewModel.() -> Unit = {}

    //CALLBACK
    private var callback: CustomerCardCallback? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the host context, so a parent fragment that
        // implements the callback takes priority. If neither implements it, attaching fails with
        // an exception.
        callback = listOf<Any?>(parentFragment, context)
            .mapNotNull { it as? CustomerCardCallback }
            .firstOrNull()
            ?: throw NotImplementedInterfaceException(CustomerCardCallback::class.java)
    }

    override fun onDetach() {
        // Cleared here so that forwarded calls arriving after detach are dropped instead of
        // reaching a detached host.
        callback = null
        super.onDetach()
    }
    //END CALLBACK


    private val customerId: String by lazy { arguments?.getString(EXTRA_ID, "") ?: "" }
    // If the arguments or the key are missing, getInt yields 0 or the comparison meets null, so
    // the flag reads false.
    private val forceLoad: Boolean by lazy { arguments?.getInt(EXTRA_FORCE_LOAD) == 1 }
    private val showProductInfo: Boolean by lazy { arguments?.getInt(EXTRA_SHOW_PRODUCT_SECTION) == 1 }

    private val sourceType: ResultType by lazy {
        // With no stored source the card falls back to NETWORK. A stored name that does not match
        // a ResultType constant makes valueOf throw.
        arguments?.getString(EXTRA_SOURCE)?.let { ResultType.valueOf(it) } ?: ResultType.NETWORK
    }

    // The adapter is built on first use in initPager, which needs the fragment attached because
    // context!! throws otherwise.
    private val vpAdapter: CustomerCardVpAdapter by lazy {
        CustomerCardVpAdapter(
            context!!,
            childFragmentManager,
            customerId,
            forceLoad,
            showProductInfo
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPager()
    }

    private fun initPager() {
        vpCardParts.adapter = vpAdapter
        // The adapter also acts as the page change listener, so it learns which tab is selected.
        vpCardParts.addOnPageChangeListener(vpAdapter)
        // Keeps one page on each side of the current tab alive.
        vpCardParts.offscreenPageLimit = 1

        // Must run after the adapter is set, because the tabs take their titles from it.
        tlCardParts.setupWithViewPager(vpCardParts)
    }

    override fun openCustomerEditScreen(id: String) {
        // This and the following overrides only relay child-page requests to the resolved
        // callback.
        callback?.openCustomerEditScreen(id)
    }

    override fun openAddPackage(id: String) {
        callback?.openAddPackage(id)
    }

    override fun openNotesScreen(id: String) {
        callback?.openNotesScreen(id)
    }

    override fun openGallery(customerId: String, canEditCustomer: Boolean, imageId: String?) {
        callback?.openGallery(customerId, canEditCustomer, imageId)
    }

    override fun openCustomerProductDetailsScreen(id: String) {
        callback?.openCustomerProductDetailsScreen(id)
    }

    override fun openAddNoteScreen(id: String) {
        callback?.openAddNoteScreen(id)
    }

    override fun openNoteFilter(id: String) {
        callback?.openNoteFilter(id)
    }

    override fun openCashPaymentScreen(id: String) {
        callback?.openCashPaymentScreen(id)
    }

    override fun openGenerateBonusCode(productId: String) {
        callback?.openGenerateBonusCode(productId)
    }

    override fun showInfiniteCode(code: String) {
        callback?.showInfiniteCode(code)
    }
}
