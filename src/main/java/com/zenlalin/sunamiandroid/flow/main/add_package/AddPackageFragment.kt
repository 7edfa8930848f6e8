/*
 * Lets the user choose a payment type and then a product, shows that product's terms and device
 * list, and saves it as a package for the customer whose id came in through the arguments.
 * Choosing a type rebuilds the product spinner, keeping only products of that type plus the
 * NoProduct entry. Choosing a product fills the detail views from the list item and asks the view
 * model for that product's details. The save menu item either asks the view model to create the
 * package or, for NoProduct, goes straight to the customer card. The package-created event reaches
 * the parent fragment or host through the callback found in onAttach.
 */
package com.zenlalin.sunamiandroid.flow.main.add_package

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.enums.ProductPaymentType
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.base.adapters.SpinnerSunamiAdapter
import com.zenlalin.sunamiandroid.models.product_type.NoProduct
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.fillDescAndData
import com.zenlalin.sunamiandroid.utils.setIsVisibleToMany
import com.zenlalin.sunamiandroid.utils.setVisibleOrGone

import kotlinx.android.synthetic.main.fragment_add_package.*

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class AddPackageFragment : BaseToolbarFragment<AddPackageViewModel>(), KodeinAware by AppKodeinAwareDelegate {
    companion object {
        /**
         * Key for the customer id: newInstance writes it and customerId reads it back.
         */
        private val EXTRA_ID = MiscellaneousUtils.getExtra("EXTRA_CUSTOMER_ID")
        /**
         * The id goes into the arguments bundle rather than a field, because the system keeps
         * fragment arguments when it recreates the fragment.
         */
        fun newInstance(id: String): AddPackageFragment {
            val fragment = AddPackageFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_ID, id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val screenTitle: String = getStringApp(R.string.add_package)

    override val viewModelClass: Class<AddPackageViewModel> = AddPackageViewModel::class.java

    override val layoutId: Int = R.layout.fragment_add_package

    private var callback: AddPackageCallback? = null

    private val preferencesManager: PreferencesManager by instance()
    /**
     * Both the product list and the single product are pushed into the views on every emission.
     * The creation event opens the card for this customer, and does nothing once the callback has
     * been cleared by onDetach.
     */
    override val observeLiveData: (AddPackageViewModel) -> Unit = { viewModel ->
        viewModel.productsLiveData.observe(this) {
            it?.let { addProducts(it) }
        }
        viewModel.productLiveData.observe(this) {
            it?.let { fillFullData(it) }
        }
        viewModel.packageCreatedLiveData.observeAndClear(this) {
            callback?.openCustomerCardForCreated(customerId)
        }
    }

    /**
     * The item's own fields fill the details at once, before loadPackageDetails runs for the same
     * id. Spinner selection changes made by addProducts through setSelection(0) can also lead
     * here.
     */
    private val productListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // getItem may return null, and then nothing is filled or loaded.
            productSAdapter.getItem(position)?.let {
                fillFullData(it)
                viewModel.loadPackageDetails(it.id)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * The picked type is passed in explicitly, so the filter does not depend on reading
     * spTypes.selectedItem back. The product list comes from the view model's current value.
     */
    private val typeListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            typeSAdapter.getItem(position)?.let {
                addProducts(type = it)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * An empty string when the arguments or the key are missing, so createPackage and the callback
     * never get null.
     */
    internal val customerId: String by lazy { arguments?.getString(EXTRA_ID, "") ?: "" }

    /**
     * Built on first use, which must come after attach because it needs context. It starts with
     * the view model's current products, but addProducts replaces its contents on each type
     * change.
     */
    private val productSAdapter: ArrayAdapter<ProductType> by lazy {
        SpinnerSunamiAdapter(context!!, viewModel.productsLiveData.value?.toMutableList() ?: mutableListOf())
    }

    private val typeSAdapter: ArrayAdapter<ProductPaymentType> by lazy {
        // The current company's supported types if there is a company, otherwise every enum value.
        // The first entry becomes the initial type selection.
        val list = preferencesManager.currentCompany?.supportedProductPaymentType ?: ProductPaymentType.values().toList()

        SpinnerSunamiAdapter(context!!, list)
    }

    private val adapter: DeviceAdapter by lazy { DeviceAdapter(context!!) }

    /**
     * Example: with products [NoProduct, A(Regular), B(Cash)] and type Cash, the adapter ends up
     * holding [NoProduct, B]. NoProduct passes every filter, so it stays available under each
     * type.
     */
    private fun addProducts(
        products: List<ProductType> = viewModel.productsLiveData.value ?: listOf(),
        type: ProductPaymentType? = null
    ) {
        productSAdapter.clear()
        // An explicit type wins over the spinner; without one, getCurrentType reads the spinner.
        val paymentType = type ?: getCurrentType()
        productSAdapter.addAll(products.filter { it is NoProduct || it.productPaymentType == paymentType })
        productSAdapter.notifyDataSetChanged()
        // The first entry is reselected after every rebuild, so the selection never points past
        // the end of a shorter list.
        spPackages.setSelection(0)
    }

    /**
     * Falls back to RegularProduct when the spinner has no selection or holds something other than
     * a ProductPaymentType.
     */
    private fun getCurrentType(): ProductPaymentType {
        return (spTypes.selectedItem as? ProductPaymentType)
            ?: ProductPaymentType.RegularProduct
    }

    /**
     * Each read creates a new manager, because one LayoutManager instance cannot be attached to
     * more than one RecyclerView.
     */
    private val layoutManager: LinearLayoutManager
        get() = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    /**
     * The parent fragment is checked before the host context, so an enclosing fragment wins. If
     * neither implements AddPackageCallback, attaching fails with
     * NotImplementedInterfaceException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        callback = (listOf(parentFragment, context).firstOrNull { it is AddPackageCallback }
            ?: throw NotImplementedInterfaceException(AddPackageCallback::class.java)) as AddPackageCallback
    }

    /**
     * Dropped on detach so the fragment keeps no reference to its former host; later events then
     * go nowhere.
     */
    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    /**
     * The spinners must be wired before initList, and both rely on the lazy adapters, which first
     * need the view model and context.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupProductSpinner()
        setupTypeSpinner()
        initList()
    }

    /**
     * Shows the device types of a product the view model may already hold, for example after the
     * view is recreated. Otherwise the list stays empty until a product is selected.
     */
    private fun initList() {
        rvDevices.adapter = adapter
        rvDevices.setHasFixedSize(false)
        rvDevices.layoutManager = layoutManager

        adapter.clear()
        viewModel.productLiveData.value?.deviceTypes?.let { adapter.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    /**
     * Items from the host are cleared first, so only the save action from menu_save is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_save, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Save is the only handled item, and it runs only through invokeIfCanAccepted. The super
     * result is returned for every item, save included.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        invokeIfCanAccepted {
            when (item.itemId) {
                R.id.action_menu_save -> addPackageToCustomer()
                else -> {
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupProductSpinner() {
        spPackages.adapter = productSAdapter
        spPackages.onItemSelectedListener = productListener
    }

    private fun setupTypeSpinner() {
        spTypes.adapter = typeSAdapter
        spTypes.onItemSelectedListener = typeListener
    }

    /**
     * Each payment type reuses the same label and value views, so every branch both sets the
     * labels it needs and hides the fields that do not apply.
     */
    private fun fillFullData(productType: ProductType) {
        when (productType.productPaymentType) {
            // The labels are set again here because the Cash and Period branches put other texts
            // on these shared views.
            ProductPaymentType.RegularProduct -> {
                tvPricePerDepositDesc.text = getString(R.string.price_for_deposit)
                tvPricePerDayDesc.text = getString(R.string.price_per_day)
                tvDaysBeforeDownpayDesc.text = getString(R.string.days_before_downpay)
                productType.pricePerDay.fillDescAndData(tvPricePerDayDesc, tvPricePerDay)
                productType.priceForDeposit.fillDescAndData(
                    tvPricePerDepositDesc,
                    tvPricePerDeposit
                )
                productType.daysBeforeDownpay.fillDescAndData(
                    tvDaysBeforeDownpayDesc,
                    tvDaysBeforeDownpay
                )
                productType.daysBeforeDeinstallation.fillDescAndData(
                    tvDaysBeforeDeinstallationDesc,
                    tvDaysBeforeDeinstallation
                )
                setIsVisibleToMany(
                    false,
                    tvValidFromDesc,
                    tvValidFrom,
                    tvValidUntilDesc,
                    tvValidUntil,
                    tvDaysInDepositDesc,
                    tvDaysInDeposit
                )
            }

            // Farmer products show only the validity dates; all price and period views are hidden.
            ProductPaymentType.FarmerProduct -> {
                setIsVisibleToMany(
                    false,
                    tvPricePerDayDesc,
                    tvPricePerDay,
                    tvPricePerDepositDesc,
                    tvPricePerDeposit,
                    tvDaysBeforeDownpayDesc,
                    tvDaysBeforeDownpay,
                    tvDaysBeforeDeinstallationDesc,
                    tvDaysBeforeDeinstallation,
                    tvDaysInDepositDesc,
                    tvDaysInDeposit
                )
                productType.validFrom.fillDescAndData(tvValidFromDesc, tvValidFrom)

                productType.validUntil.fillDescAndData(tvValidUntilDesc, tvValidUntil)

            }

            ProductPaymentType.CashProduct -> {
                // Cash products reuse the deposit views for a single price.
                tvPricePerDepositDesc.text = getString(R.string.price)
                productType.priceForDeposit.fillDescAndData(
                    tvPricePerDepositDesc,
                    tvPricePerDeposit
                )
                setIsVisibleToMany(
                    false,
                    tvPricePerDayDesc,
                    tvPricePerDay,
                    tvDaysBeforeDownpayDesc,
                    tvDaysBeforeDownpay,
                    tvDaysBeforeDeinstallationDesc,
                    tvDaysBeforeDeinstallation,
                    tvValidFromDesc,
                    tvValidFrom,
                    tvValidUntilDesc,
                    tvValidUntil,
                    tvDaysInDepositDesc,
                    tvDaysInDeposit
                )
            }

            // Same as Regular, plus the periods included in the deposit.
            ProductPaymentType.PrepaidProduct -> {
                tvPricePerDepositDesc.text = getString(R.string.price_for_deposit)
                tvPricePerDayDesc.text = getString(R.string.price_per_day)
                tvDaysBeforeDownpayDesc.text = getString(R.string.days_before_downpay)
                productType.pricePerDay.fillDescAndData(tvPricePerDayDesc, tvPricePerDay)
                productType.priceForDeposit.fillDescAndData(
                    tvPricePerDepositDesc,
                    tvPricePerDeposit
                )
                productType.daysBeforeDownpay.fillDescAndData(
                    tvDaysBeforeDownpayDesc,
                    tvDaysBeforeDownpay
                )
                productType.daysBeforeDeinstallation.fillDescAndData(
                    tvDaysBeforeDeinstallationDesc,
                    tvDaysBeforeDeinstallation
                )
                productType.periodsIncludedInDeposit.fillDescAndData(
                    tvDaysInDepositDesc,
                    tvDaysInDeposit
                )
                setIsVisibleToMany(false, tvValidFromDesc, tvValidFrom, tvValidUntilDesc, tvValidUntil)
            }

            ProductPaymentType.PeriodProduct -> {
                tvPricePerDepositDesc.text = getString(R.string.price_for_deposit)
                // Period products relabel the per-day views as per-month.
                tvPricePerDayDesc.text = getString(R.string.price_per_month)
                tvDaysBeforeDownpayDesc.text = getString(R.string.months_before_downpay)
                productType.pricePerDay.fillDescAndData(tvPricePerDayDesc, tvPricePerDay)
                productType.priceForDeposit.fillDescAndData(
                    tvPricePerDepositDesc,
                    tvPricePerDeposit
                )
                // the period is shown in months, the model keeps days
                productType.daysBeforeDownpay?.div(30).fillDescAndData(
                    tvDaysBeforeDownpayDesc,
                    tvDaysBeforeDownpay
                )
                // Only days before downpay is converted; days before deinstallation is shown as
                // stored.
                productType.daysBeforeDeinstallation.fillDescAndData(
                    tvDaysBeforeDeinstallationDesc,
                    tvDaysBeforeDeinstallation
                )
                productType.periodsIncludedInDeposit.fillDescAndData(
                    tvDaysInDepositDesc,
                    tvDaysInDeposit
                )
                setIsVisibleToMany(false, tvValidFromDesc, tvValidFrom, tvValidUntilDesc, tvValidUntil)
            }
            // A product with no payment type hides every detail field.
            null -> setIsVisibleToMany(
                false,
                tvPricePerDayDesc,
                tvPricePerDay,
                tvPricePerDepositDesc,
                tvPricePerDeposit,
                tvDaysBeforeDownpayDesc,
                tvDaysBeforeDownpay,
                tvDaysBeforeDeinstallationDesc,
                tvDaysBeforeDeinstallation,
                tvValidFromDesc,
                tvValidFrom,
                tvValidUntilDesc,
                tvValidUntil,
                tvDaysInDepositDesc,
                tvDaysInDeposit
            )
        }

        adapter.clear()
        // When deviceTypes is null the list is left empty, and tvDevices and rvDevices keep
        // whatever visibility the previous product gave them.
        productType.deviceTypes?.let {
            adapter.addAll(it)
            tvDevices?.setVisibleOrGone(it.isNotEmpty())
            rvDevices.setVisibleOrGone(it.isNotEmpty())
        }
        adapter.notifyDataSetChanged()
    }

    internal fun addPackageToCustomer() {
        // selectedItem is null when the spinner has no selection, in which case saving does
        // nothing.
        (spPackages.selectedItem as? ProductType)?.let {
            // NoProduct creates nothing and goes straight to the customer card; any other product
            // is saved under its name and id.
            if (it !is NoProduct) viewModel.createPackage(customerId, it.name, it.id)
            else callback?.openCustomerCardForCreated(customerId)
        }
    }
}
