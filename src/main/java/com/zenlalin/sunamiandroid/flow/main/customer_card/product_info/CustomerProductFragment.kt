/*
 * Shows one customer's product package on a screen and lets staff act on it: take cash payments,
 * register crop delivery, generate bonus codes, report issues, deinstall, or open installation.
 * The customer id and a force-load flag come from the fragment arguments, and the view model is
 * asked to load that customer's info. Live data observers then fill the package block, the device
 * list, the status view and the visibility of each action button. Navigation goes through a
 * MainCustomerInfoCallback that is looked up at attach and cleared at detach. The swipe-refresh
 * state is kept in the view model, so it survives recreation of the view.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.product_info

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.enums.ProductPaymentType
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerFragment
import com.zenlalin.sunamiandroid.flow.deinstall_confirm.DeinstallConfirmActivity
import com.zenlalin.sunamiandroid.flow.main.add_package.DeviceAdapter
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoCallback
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.session.customer.CustomerInfoHolder
import com.zenlalin.sunamiandroid.utils.AlphaTouchListener
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.fillDescAndData
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.setIsVisibleToMany
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import com.zenlalin.sunamiandroid.views.product_status_view.ProductStatusCallback

import kotlinx.android.synthetic.main.fragment_customer_product_info.*

import org.kodein.di.KodeinAware

/**
 * Implements ProductStatusCallback because psvProductStatus is given this fragment as its callback
 * in onViewCreated.
 */
class CustomerProductFragment : BaseCustomerFragment<CustomerProductViewModel>(), KodeinAware by AppKodeinAwareDelegate,
        ProductStatusCallback {
    companion object {
        /**
         * Argument keys come from MiscellaneousUtils.getExtra, and newInstance and the lazy
         * readers below must use the same keys.
         */
        private val EXTRA_ID = MiscellaneousUtils.getExtra("EXTRA_CUSTOMER_ID")
        private val EXTRA_FORCE_LOAD = MiscellaneousUtils.getExtra("EXTRA_FORCE_LOAD")
        /**
         * forceLoad is stored as Int 1 or 0, and the reader compares it to 1, so a missing
         * argument reads back as false.
         */
        fun newInstance(id: String, forceLoad: Boolean = false) = CustomerProductFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_ID, id)
                putInt(EXTRA_FORCE_LOAD, if (forceLoad) 1 else 0)
            }
        }
    }

    /**
     * Set in onAttach and nulled in onDetach, and every navigation call uses ?., so a call
     * arriving after detach is dropped silently.
     */
    private var callback: MainCustomerInfoCallback? = null

    override val screenTitle = getStringApp(R.string.product_title)
    override val viewModelClass = CustomerProductViewModel::class.java

    /**
     * All observers are bound to viewLifecycleOwner, so they are registered again each time the
     * view is recreated.
     */
    override val observeLiveData: CustomerProductViewModel.() -> Unit = {
        customerLoadLiveData.observe(viewLifecycleOwner) {
            // The value is reset to null after handling, so a re-registered observer receives null
            // rather than a stale true and does not refill the screen a second time.
            if (it == true) {
                fillData()
                customerLoadLiveData.value = null
            }
        }

        productLiveData.observe(viewLifecycleOwner) {
            fillData()
            validateCashPaymentButton()
            if (it != null) {
                fillPackageData(it)
            } else {
                vPackage.visibility = View.GONE
                tvAddProduct.visibility = View.VISIBLE
            }
        }

        cashPaymentAllowedLiveData.observe(viewLifecycleOwner, this@CustomerProductFragment::validateCashPaymentButton)

        infiniteCodeLiveData.observeAndClear(viewLifecycleOwner, this@CustomerProductFragment::onInfiniteCodeGenerated)
    }

    override val layoutId = R.layout.fragment_customer_product_info

    private val alphaTouchListener = AlphaTouchListener()

    /**
     * Falls back to an empty string when arguments or the key are absent.
     */
    private val customerId: String by lazy {
        arguments?.getString(EXTRA_ID, "") ?: ""
    }

    private val forceLoad: Boolean by lazy {
        arguments?.getInt(EXTRA_FORCE_LOAD) == 1
    }

    /**
     * Created on first access, which happens in initList from setupUI; context!! requires the
     * fragment to be attached at that moment.
     */
    private val adapter by lazy {
        DeviceAdapter(context!!)
    }

    /**
     * A getter, so every read builds a new LinearLayoutManager; it is read only once, in initList.
     */
    private val layoutManager get() =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    /**
     * Backed by the view model, so the refreshing flag outlives the view and updateRefreshLayout
     * can restore the spinner after recreation.
     */
    private var isRefreshing
        get() = viewModel.isRefreshing
        set(value) {
            viewModel.isRefreshing = value
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        // The parent fragment is checked before the host context, and the first one implementing
        // the interface wins; if neither does, attaching throws NotImplementedInterfaceException.
        arrayOf<Any?>(parentFragment, context).find { it is MainCustomerInfoCallback }
                ?.let { callback = it as MainCustomerInfoCallback }
                ?: throw NotImplementedInterfaceException(MainCustomerInfoCallback::class.java)
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load is started on a fresh creation, or after a restore when the view model does not
        // hold this customer's data. Otherwise observers redeliver it, so it is not fetched twice.
        if (savedInstanceState == null || viewModel.customerInfoHolder.id != customerId) {
            viewModel.updateCustomerInfo(customerId, forceLoad)
        }
        updateRefreshLayout()
        setupTextViewLongClick()
        psvProductStatus.callback = this
    }

    override fun onPause() {
        // The swipe state must be read before hideProgress, because hideProgress sets isRefreshing
        // to false and that value would otherwise be saved.
        isRefreshing = swrCustomer.isRefreshing
        hideProgress()
        super.onPause()
    }

    /**
     * Refreshes the customer-dependent parts without reloading the package block.
     */
    override fun updateData() {
        fillData()
        validateCashPaymentButton()
    }

    private fun updateRefreshLayout() {
        swrCustomer.isRefreshing = isRefreshing
    }

    override fun setupUI() {
        setAlphaTouchListenerToViews(tvAddProduct)
        // These four views all route to onClick below.
        setOnClickListenerToViews(tvAddProduct, bCashPayment, bRegisterCrops, bGenerateBonus)
        initList()

        // A manual pull always forces a reload, whatever forceLoad was set to in the arguments.
        swrCustomer.setOnRefreshListener {
            isRefreshing = true
            viewModel.updateCustomerInfo(customerId, true)
        }
    }

    private fun setAlphaTouchListenerToViews(vararg views: View) {
        for (view in views) {
            view.setOnTouchListener(alphaTouchListener)
        }
    }

    private fun initList() {
        rvDevices.adapter = adapter
        rvDevices.setHasFixedSize(false)
        rvDevices.layoutManager = layoutManager
        adapter.clear()
        // Seeds the list from the product already held by the view model, if one is present.
        viewModel.productLiveData.value?.deviceTypes?.let { adapter.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    override fun fillData() {
        // fillData runs when loading finishes, so the refresh spinner is stopped here.
        isRefreshing = false
        updateRefreshLayout()
        with(viewModel.customerInfoHolder) {
            resetData()
            // Guards against the shared holder still carrying another customer's data; in that
            // case statuses and buttons are left untouched.
            if (id == customerId) {
                fillProductStatuses(this)
                validateRegisterCropsButton()
                validateBonusCodeButton()
            }
        }
    }

    private fun fillPackageData(productType: ProductType) {
        tvAddProduct.visibility = View.GONE
        vPackage.visibility = View.VISIBLE

        tvPackageName.text = productType.name
        tvType.text = productType.productPaymentType.toString()
        // Each payment type picks its own label texts and hides the rows that do not apply. Cash
        // shows only the price. Farmer shows only the validity dates. A null type hides every row.
        when (productType.productPaymentType) {
            ProductPaymentType.RegularProduct -> {
                tvPricePerDepositDesc.text = getString(R.string.price_for_deposit)
                tvPricePerDayDesc.text = getString(R.string.price_per_day)
                tvDaysBeforeDownpayDesc.text = getString(R.string.days_before_downpay)

                productType.pricePerDay.fillDescAndData(tvPricePerDayDesc, tvPricePerDay)
                productType.priceForDeposit.fillDescAndData(tvPricePerDepositDesc, tvPricePerDeposit)
                productType.daysBeforeDownpay.fillDescAndData(tvDaysBeforeDownpayDesc, tvDaysBeforeDownpay)
                productType.daysBeforeDeinstallation.fillDescAndData(tvDaysBeforeDeinstallationDesc, tvDaysBeforeDeinstallation)
                setIsVisibleToMany(false, tvValidFromDesc, tvValidFrom, tvValidUntilDesc, tvValidUntil, tvDaysInDepositDesc, tvDaysInDeposit)
            }
            ProductPaymentType.CashProduct -> {
                tvPricePerDepositDesc.text = getString(R.string.price)
                productType.priceForDeposit.fillDescAndData(tvPricePerDepositDesc, tvPricePerDeposit)
                setIsVisibleToMany(false, tvPricePerDayDesc, tvPricePerDay, tvDaysBeforeDownpayDesc, tvDaysBeforeDownpay, tvDaysBeforeDeinstallationDesc, tvDaysBeforeDeinstallation,
                        tvValidFromDesc, tvValidFrom, tvValidUntilDesc, tvValidUntil, tvDaysInDepositDesc, tvDaysInDeposit)
            }
            ProductPaymentType.PrepaidProduct -> {
                tvPricePerDepositDesc.text = getString(R.string.price_for_deposit)
                tvPricePerDayDesc.text = getString(R.string.price_per_day)
                tvDaysBeforeDownpayDesc.text = getString(R.string.days_before_downpay)

                productType.pricePerDay.fillDescAndData(tvPricePerDayDesc, tvPricePerDay)
                productType.priceForDeposit.fillDescAndData(tvPricePerDepositDesc, tvPricePerDeposit)
                productType.daysBeforeDownpay.fillDescAndData(tvDaysBeforeDownpayDesc, tvDaysBeforeDownpay)
                productType.daysBeforeDeinstallation.fillDescAndData(tvDaysBeforeDeinstallationDesc, tvDaysBeforeDeinstallation)
                productType.periodsIncludedInDeposit.fillDescAndData(tvDaysInDepositDesc, tvDaysInDeposit)
                setIsVisibleToMany(false, tvValidFromDesc, tvValidFrom, tvValidUntilDesc, tvValidUntil)
            }
            ProductPaymentType.FarmerProduct -> {
                setIsVisibleToMany(false, tvPricePerDayDesc, tvPricePerDay, tvPricePerDepositDesc, tvPricePerDeposit, tvDaysBeforeDownpayDesc, tvDaysBeforeDownpay,
                        tvDaysBeforeDeinstallationDesc, tvDaysBeforeDeinstallation, tvDaysInDepositDesc, tvDaysInDeposit)

                productType.validFrom.fillDescAndData(tvValidFromDesc, tvValidFrom)
                productType.validUntil.fillDescAndData(tvValidUntilDesc, tvValidUntil)
            }
            ProductPaymentType.PeriodProduct -> {
                // Here the per-day field is labelled as a monthly price, and daysBeforeDownpay is
                // integer-divided by 30, so 95 days shows as 3, 29 days shows as 0, and a null
                // value stays null.
                tvPricePerDepositDesc.text = getString(R.string.price_for_deposit)
                tvPricePerDayDesc.text = getString(R.string.price_per_month)
                tvDaysBeforeDownpayDesc.text = getString(R.string.months_before_downpay)

                productType.pricePerDay.fillDescAndData(tvPricePerDayDesc, tvPricePerDay)
                productType.priceForDeposit.fillDescAndData(tvPricePerDepositDesc, tvPricePerDeposit)
                // days are shown as months here
                productType.daysBeforeDownpay?.div(30).fillDescAndData(tvDaysBeforeDownpayDesc, tvDaysBeforeDownpay)
                productType.daysBeforeDeinstallation.fillDescAndData(tvDaysBeforeDeinstallationDesc, tvDaysBeforeDeinstallation)
                productType.periodsIncludedInDeposit.fillDescAndData(tvDaysInDepositDesc, tvDaysInDeposit)
                setIsVisibleToMany(false, tvValidFromDesc, tvValidFrom, tvValidUntilDesc, tvValidUntil)
            }
            null -> {
                setIsVisibleToMany(false, tvPricePerDayDesc, tvPricePerDay, tvPricePerDepositDesc, tvPricePerDeposit, tvDaysBeforeDownpayDesc, tvDaysBeforeDownpay,
                        tvDaysBeforeDeinstallationDesc, tvDaysBeforeDeinstallation, tvValidFromDesc, tvValidFrom, tvValidUntilDesc, tvValidUntil,
                        tvDaysInDepositDesc, tvDaysInDeposit)
            }
        }

        // The device list is cleared before refilling, so items from a previous product do not
        // remain.
        adapter.clear()
        productType.deviceTypes?.let { adapter.addAll(it) }
        adapter.notifyDataSetChanged()

        // The lamp count comes from viewModel.product, not from the productType argument; a
        // missing value counts as 0, and 0 hides both lamp views.
        val lampsCount: Int = viewModel.product?.installedLamps ?: 0
        tvLampsQuantity.text = lampsCount.toString()
        setIsVisibleToMany(lampsCount > 0, tvLampsQuantityDesc, tvLampsQuantity)

        fillProductStatuses(viewModel.customerInfoHolder)
        validateRegisterCropsButton()
        validateBonusCodeButton()
    }

    override fun showProgress() {
        // While the swipe spinner is active, the base progress indicator is not shown as well.
        if (!isRefreshing) super.showProgress()
    }

    override fun hideProgress() {
        isRefreshing = false
        updateRefreshLayout()
        super.hideProgress()
    }

    override fun processPage() {
        // orEmpty passes an empty string when the holder has no id.
        callback?.openCustomerEditScreen(viewModel.customerInfoHolder.id.orEmpty())
    }

    internal fun openAddPackage() {
        // A potential customer must be completed first, so a dialog offers to open the edit screen
        // instead of adding a package.
        if (viewModel.customerInfoHolder.isPotential) {
            showAlertDialog(
                    message = getString(R.string.fill_customer),
                    positiveButtonRes = R.string.edit,
                    onPositiveAction = { processPage() },
                    negativeButtonRes = R.string.cancel
            )
        } else {
            // Falls back to the id from the arguments when the holder's id is null.
            callback?.openAddPackage(viewModel.customerInfoHolder.id ?: customerId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is emptied first, so after inflation it holds only what menu_edit provides.
        menu.clear()
        inflater.inflate(R.menu.menu_edit, menu)
        val menuItem: MenuItem = menu.findItem(R.id.action_menu_edit)
        val menuItemInstall: MenuItem = menu.findItem(R.id.action_menu_install)
        menuItem.isVisible = viewModel.customerInfoHolder.isEditable
        menuItemInstall.isVisible = canInstall()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_menu_edit -> processPage()
            R.id.action_menu_install -> openInstallation()
        }
        // The super result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View) {
        // The click action runs only after invokeIfCanAccepted lets it through and the holder's
        // invokeIfEntityExistOnServer check passes, with this fragment receiving any messages.
        invokeIfCanAccepted {
            viewModel.customerInfoHolder.invokeIfEntityExistOnServer(messageCallback = this) {
                when (view.id) {
                    R.id.tvAddProduct -> openAddPackage()
                    R.id.bCashPayment -> openCashPaymentScreen()
                    R.id.bRegisterCrops -> registerCropsDelivered()
                    R.id.bGenerateBonus -> generateBonusCode()
                }
            }
        }
    }

    internal fun generateBonusCode() {
        // Nothing happens when the holder has no packageId.
        viewModel.customerInfoHolder.packageId?.let { callback?.openGenerateBonusCode(it) }
    }

    internal fun registerCropsDelivered() {
        showAlertDialog(
            message = getString(R.string.confirm_crops_deliver),
            positiveButtonRes = R.string.ok_uppercase,
            onPositiveAction = { viewModel.registerCropsDelivering() },
            negativeButtonRes = R.string.cancel
        )
    }

    /**
     * The default argument reads the live data's current value, so calling with no argument
     * re-evaluates from the view model. Observers pass the new value directly instead.
     */
    private fun validateCashPaymentButton(isAllowed: Boolean? = viewModel.cashPaymentAllowedLiveData.value) {
        // The button is shown only if all three hold. isAllowed must be exactly true, so null
        // hides it. The product must not be a farmer loan, and a missing product counts as not a
        // loan. The status must not reject cash payment, and a null status allows it. For example,
        // isAllowed true, farmerLoan null and productStatus null gives show = true.
        val show = isAllowed == true
                && !(viewModel.productLiveData.value?.farmerLoan ?: false)
                && viewModel.customerInfoHolder.productStatus?.supportCashPayment != false
        bCashPayment.isVisible = show
    }

    internal fun openCashPaymentScreen() {
        callback?.openCashPaymentScreen(customerId)
    }

    private fun fillProductStatuses(customerInfoHolder: CustomerInfoHolder) {
        if (customerInfoHolder.id == customerId) {
            // The status view is left unchanged when the holder has no packageStatus.
            customerInfoHolder.packageStatus?.let {
                psvProductStatus.setNewStatus(it, canInstall())
            }
        }
    }

    private fun validateRegisterCropsButton() {
        val show = with(viewModel) {
            val status = customerInfoHolder.packageStatus
            // The raw package status is mapped through ProductStatus.getByValue; a null or unknown
            // value yields false.
            val isDeliverSupport = status?.let { ProductStatus.getByValue(it)?.supportCropsDeliver } ?: false
            val isFarmer = productLiveData.value?.farmerLoan ?: false
            // The button is shown only when the status supports crop delivery, the product is a
            // farmer loan, and installation is allowed.
            isDeliverSupport && isFarmer && canInstall()
        }
        bRegisterCrops.isVisible = show
    }

    private fun validateBonusCodeButton() {
        var show = false
        with(viewModel) {
            // A null productStatus keeps the button hidden even when the other two conditions
            // hold.
            if (canGenerateBonusCode() && customerInfoHolder.hasBatteryStickProduct) {
                show = customerInfoHolder.productStatus?.supportBonusCodeGeneration ?: false
            }
        }
        bGenerateBonus.isVisible = show
    }

    override fun reportIssue() {
        // The two lists differ in length, so the same index means different actions. With the flag
        // set, 0 means a critical problem and 1 means deinstall. Without it, 0 adds the flag, 1
        // means a critical problem and 2 means deinstall. These indices must follow the order of
        // the string arrays.
        if (viewModel.customerInfoHolder.hasFlag(CustomerFlag.WAITING_FOR_PACKAGE_SERVICE)) {
            showAlertDialog(
                    cancelable = true,
                    listRes = R.array.issues_types_small,
                    onListAction = {
                        when (it) {
                            0 -> updateProductStatus(ProductStatus.S6_CRITICAL_TECHNICAL_PROBLEM)
                            1 -> deinstall()
                        }
                    })
        } else {
            showAlertDialog(
                    cancelable = true,
                    listRes = R.array.issues_types,
                    onListAction = {
                        when (it) {
                            0 -> addCustomerFlag(CustomerFlag.WAITING_FOR_PACKAGE_SERVICE)
                            1 -> updateProductStatus(ProductStatus.S6_CRITICAL_TECHNICAL_PROBLEM)
                            2 -> deinstall()
                        }
                    })
        }
    }

    private fun addCustomerFlag(customerFlag: CustomerFlag) {
        viewModel.updateFlags(customerFlag, true)
    }

    override fun deinstall() {
        // Request code 151 must match the check in onActivityResult.
        DeinstallConfirmActivity.startDeinstallConfirmForResult(this, 151)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 151 && resultCode == Activity.RESULT_OK) {
            // A result without a reason does not trigger deinstallation.
            DeinstallConfirmActivity.getReason(data)?.let {
                viewModel.deinstallProduct(it)
            }
        }
    }

    override fun updateProductStatus(newStatus: ProductStatus) {
        viewModel.updateProductStatus(newStatus)
    }

    private fun openInstallation() {
        // Navigation to the product details screen happens only after the user confirms.
        showAlertDialog(
                message = getString(R.string.go_to_installation),
                cancelable = true,
                positiveButtonRes = R.string.yes,
                onPositiveAction = {
                    callback?.openCustomerProductDetailsScreen(customerId)
                },
                negativeButtonRes = R.string.no
        )
    }

    internal fun onInfiniteCodeGenerated(code: String) {
        callback?.showInfiniteCode(code)
    }

    /**
     * Intentionally empty override.
     */
    override fun openNext() {}
}
