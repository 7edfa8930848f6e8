/*
 * Shows one customer's product details: the map location, name, avatar, status circle, the
 * package's pricing rows laid out per payment type, the package's device list and whether the next
 * step is offered. onFirstCreate asks the view model to update the customer, and three LiveData
 * observers then drive the screen: customer loads refill the header, package changes rebuild the
 * package block, and a product value is handed to the callback to open the install-devices screen.
 * The host callback is resolved in onAttach and dropped in onDetach. The pull-to-refresh flag
 * lives in the view model so it outlives view recreation; it is saved in onPause and restored in
 * onViewCreated.
 */
package com.zenlalin.sunamiandroid.flow.main.product_info

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.CustomerStatus
import com.zenlalin.sunamiandroid.enums.ProductPaymentType
import com.zenlalin.sunamiandroid.enums.toProductStatus
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerFragment
import com.zenlalin.sunamiandroid.flow.main.add_package.DeviceAdapter
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.session.customer.CustomerInfoHolder
import com.zenlalin.sunamiandroid.utils.AlphaTouchListener
import com.zenlalin.sunamiandroid.utils.createDrawableCircle
import com.zenlalin.sunamiandroid.utils.fillDescAndData
import com.zenlalin.sunamiandroid.utils.loadCircularImage
import com.zenlalin.sunamiandroid.utils.loadMap
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.openMap
import com.zenlalin.sunamiandroid.utils.setIsVisibleToMany
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.utils.setVisibleOrGone
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import com.zenlalin.sunamiandroid.utils.toStringOrEmpty
import kotlinx.android.synthetic.main.fragment_product_info.*

class ProductInfoFragment : BaseCustomerFragment<ProductInfoViewModel>() {

    override val screenTitle: String = getStringApp(R.string.product_details)
    override val viewModelClass: Class<ProductInfoViewModel> = ProductInfoViewModel::class.java
    // customerLoadLiveData is reset to null after handling, so a view created later does not
    // replay the same load; onResume calls fillData anyway.
    override val observeLiveData: ProductInfoViewModel.() -> Unit = {
        customerLoadLiveData.observe(viewLifecycleOwner, {
            if (it == true) {
                fillData()
                customerLoadLiveData.value = null
            }
        })
        packageLiveData.observe(viewLifecycleOwner, {
            if (it != null) fillPackageData(it)
            else {
                // With no package, the package block is hidden, and the add-product link appears
                // only when the holder allows the product section.
                val canProductSectionAllowed = viewModel.customerInfoHolder.isProductSectionAllowed
                vPackage.visibility = View.GONE
                tvAddProduct.visibility = if (canProductSectionAllowed) View.VISIBLE else View.GONE
            }
        })
        productLiveData.observeAndClear(viewLifecycleOwner, {
            // observeAndClear is used, so a product value is consumed once and does not reopen the
            // install screen when observers attach again.
            callback?.openInstallDevicesScreen(it.id, customerId)
        })
    }
    override val layoutId: Int = R.layout.fragment_product_info
    var callback: ProductInfoCallback? = null

    private val alphaTouchListener = AlphaTouchListener()
    // Read once on first access; missing arguments or a missing key both give an empty id, which
    // then never matches a loaded holder in fillData.
    internal val customerId: String by lazy { arguments?.getString(EXTRA_ID, "") ?: "" }
    // newInstance stores the flag as 1 or 0, so only a stored 1 yields true; null arguments
    // compare null with 1 and give false.
    private val forceLoad: Boolean by lazy { arguments?.getInt(EXTRA_FORCE_LOAD) == 1 }
    // Uses context!!, so the first access must happen while attached; setupUI reaches it through
    // initList.
    private val adapter: DeviceAdapter by lazy { DeviceAdapter(context!!) }
    // Backed by the view model rather than the fragment, so a refresh that started before the view
    // was rebuilt is still known afterwards.
    private var isRefreshing: Boolean
        get() = viewModel.isRefreshing
        set(value) {
            viewModel.isRefreshing = value
        }

    // Each access builds a new manager, and a manager can serve only one RecyclerView, so read
    // this once per list.
    private val layoutManager: LinearLayoutManager
        get() = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        // The parent fragment is checked before the host context, so a parent that implements the
        // interface wins over the activity; if neither does, attaching throws.
        callback = arrayOf(parentFragment, context).firstOrNull { it is ProductInfoCallback } as? ProductInfoCallback
            ?: throw NotImplementedInterfaceException(ProductInfoCallback::class.java)
    }

    override fun onDetach() {
        // Every later use goes through callback?, so events arriving after detach do nothing
        // instead of reaching a stale host.
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Puts the spinner back into the state saved in onPause before the view was destroyed.
        updateRefreshLayout()
    }

    override fun onFirstCreate() {
        super.onFirstCreate()
        callback?.showTutorial(R.string.review_product_details_tutorial)
        // forceLoad from the arguments is passed through; pull-to-refresh below always passes true
        // instead.
        viewModel.updateCustomerInfo(customerId, forceLoad)
    }

    override fun onResume() {
        super.onResume()
        fillData()
    }

    override fun onPause() {
        // Saves the live spinner state into the view model so updateRefreshLayout can restore it
        // on the next view.
        isRefreshing = swrCustomer.isRefreshing
        super.onPause()
    }

    private fun updateRefreshLayout() {
        swrCustomer.isRefreshing = isRefreshing
    }

    override fun setupUI() {
        setAlphaTouchListenerToViews(tvOpenMap, tvAddProduct)
        setOnClickListenerToViews(tvOpenMap, ivMap, tvAddProduct, bNext)
        initList()
        // Setting isRefreshing first makes showProgress skip the base indicator while the swipe
        // spinner is already showing.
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

    // Fills the adapter from the package already held by the view model, so a rebuilt view shows
    // devices without waiting for packageLiveData to change.
    private fun initList() {
        rvDevices.adapter = this.adapter
        rvDevices.setHasFixedSize(false)
        rvDevices.layoutManager = this.layoutManager
        this.adapter.clear()
        viewModel.packageLiveData.value?.deviceTypes?.let { this.adapter.addAll(it) }
        this.adapter.notifyDataSetChanged()
    }

    // Any refill ends a refresh. The header is written only when the holder's id equals this
    // screen's customerId, so data held for another customer is ignored.
    override fun fillData() {
        isRefreshing = false
        updateRefreshLayout()
        val customerHolder = viewModel.customerInfoHolder
        if (customerHolder.id == customerId) {
            customerHolder.latLng?.let { latLng ->
                ivMap.loadMap(latLng)
            }
            // The open-map link is shown only when coordinates exist, matching openMap, which does
            // nothing without them.
            tvOpenMap.visibility = if (customerHolder.latLng != null) View.VISIBLE else View.GONE
            tvName.text = "${customerHolder.firstName.toStringOrEmpty()} ${customerHolder.lastName.toStringOrEmpty()}"
            ivAvatar.loadCircularImage(customerHolder.customerAvatar?.thumbnailOrOriginalIfNull, R.drawable.ic_avatar_placeholder)
            showStatusCircle(customerHolder.status)
            fillProductStatuses(customerHolder)
        }
    }

    private fun showStatusCircle(status: Int?) {
        // A null status, or a value that getByValue does not map, hides the circle instead of
        // drawing a wrong colour.
        val statusEnum = status?.let { CustomerStatus.getByValue(it) }
        ivStatus.setVisibleOrGone(statusEnum != null)
        if (statusEnum != null) ivStatus.setImageDrawable(createDrawableCircle(statusEnum.colorInt))
    }

    // Each branch sets its own labels and hides the rows its payment type does not use, so rows
    // left over from an earlier call with another type do not stay on screen.
    private fun fillPackageData(productType: ProductType) {
        tvAddProduct.visibility = View.GONE
        vPackage.visibility = View.VISIBLE
        tvPackageName.text = productType.name
        tvType.text = productType.productPaymentType.toString()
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
            ProductPaymentType.PeriodProduct -> {
                tvPricePerDepositDesc.text = getString(R.string.price_for_deposit)
                // Period products reuse the per-day views; the same pricePerDay value is shown
                // under a per-month label.
                tvPricePerDayDesc.text = getString(R.string.price_per_month)
                tvDaysBeforeDownpayDesc.text = getString(R.string.months_before_downpay)
                productType.pricePerDay.fillDescAndData(tvPricePerDayDesc, tvPricePerDay)
                // The downpay value below uses integer division by 30, so 45 days shows 1, 29 days
                // shows 0, and null stays null.
                productType.priceForDeposit.fillDescAndData(tvPricePerDepositDesc, tvPricePerDeposit)
                // days are shown as months here
                productType.daysBeforeDownpay?.let { it / 30 }.fillDescAndData(tvDaysBeforeDownpayDesc, tvDaysBeforeDownpay)
                productType.daysBeforeDeinstallation.fillDescAndData(tvDaysBeforeDeinstallationDesc, tvDaysBeforeDeinstallation)
                productType.periodsIncludedInDeposit.fillDescAndData(tvDaysInDepositDesc, tvDaysInDeposit)
                setIsVisibleToMany(false, tvValidFromDesc, tvValidFrom, tvValidUntilDesc, tvValidUntil)
            }
            // Farmer products show only their validity dates; all price and day rows are hidden.
            ProductPaymentType.FarmerProduct -> {
                setIsVisibleToMany(false, tvPricePerDayDesc, tvPricePerDay, tvPricePerDepositDesc,
                    tvPricePerDeposit, tvDaysBeforeDownpayDesc, tvDaysBeforeDownpay,
                    tvDaysBeforeDeinstallationDesc, tvDaysBeforeDeinstallation,
                    tvDaysInDepositDesc, tvDaysInDeposit
                )
                productType.validFrom.fillDescAndData(tvValidFromDesc, tvValidFrom)
                productType.validUntil.fillDescAndData(tvValidUntilDesc, tvValidUntil)
            }
            // Cash products show a single price in the deposit row, relabelled as plain price.
            ProductPaymentType.CashProduct -> {
                tvPricePerDepositDesc.text = getString(R.string.price)
                productType.priceForDeposit.fillDescAndData(tvPricePerDepositDesc, tvPricePerDeposit)
                setIsVisibleToMany(false, tvPricePerDayDesc, tvPricePerDay, tvDaysBeforeDownpayDesc,
                    tvDaysBeforeDownpay, tvDaysBeforeDeinstallationDesc, tvDaysBeforeDeinstallation,
                    tvValidFromDesc, tvValidFrom, tvValidUntilDesc, tvValidUntil, tvDaysInDepositDesc, tvDaysInDeposit
                )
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
            // With no payment type, every detail row is hidden and only the name, type text and
            // devices remain.
            null -> {
                setIsVisibleToMany(false, tvPricePerDayDesc, tvPricePerDay, tvPricePerDepositDesc,
                    tvPricePerDeposit, tvDaysBeforeDownpayDesc, tvDaysBeforeDownpay,
                    tvDaysBeforeDeinstallationDesc, tvDaysBeforeDeinstallation, tvValidFromDesc,
                    tvValidFrom, tvValidUntilDesc, tvValidUntil, tvDaysInDepositDesc, tvDaysInDeposit
                )
            }
        }
        // The lamp count comes from the view model's product, not from this package; no product
        // counts as 0, and 0 hides the row.
        val installedLamps = viewModel.product?.installedLamps ?: 0
        tvLampsQuantity.text = installedLamps.toString()
        val shouldShowLampsQuantity = installedLamps > 0
        setIsVisibleToMany(shouldShowLampsQuantity, tvLampsQuantityDesc, tvLampsQuantity)
        // The device list is fully replaced with this package's types; a null list leaves it
        // empty.
        adapter.clear()
        productType.deviceTypes?.let { adapter.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    override fun showProgress() {
        // While a pull-to-refresh runs, the swipe spinner is the only indicator shown.
        if (!isRefreshing) super.showProgress()
    }

    override fun hideProgress() {
        // Hiding progress also ends any refresh, so the swipe spinner cannot keep spinning after a
        // load finishes.
        isRefreshing = false
        updateRefreshLayout()
        super.hideProgress()
    }

    override fun processPage() {
        // Loading the full product needs an existing product id; without one the user gets an
        // alert and nothing is loaded.
        val product = viewModel.product
        if (product != null) {
            viewModel.loadFullProduct(product.id)
        } else showAlert(getString(R.string.customer_does_not_have_product))
    }

    internal fun openAddPackage() {
        // A potential customer has to be completed before a package can be added.
        if (viewModel.customerInfoHolder.isPotential) showAlert(getString(R.string.fill_customer))
        else callback?.openAddPackage(customerId)
    }

    override fun openNext() {

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears whatever items the menu already holds before inflating menu_customer.
        menu.clear()
        inflater.inflate(R.menu.menu_customer, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action runs inside invokeIfCanAccepted, but the super result is returned in every
        // case, so the item is never reported as consumed here.
        invokeIfCanAccepted {
            when (item.itemId) {
                R.id.action_menu_customer -> {
                    openCustomerCard()
                }
                R.id.action_menu_edit -> {
                    processPage()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View) {
        invokeIfCanAccepted {
            when (view.id) {
                R.id.bNext -> {
                    // Both actions are wrapped in invokeIfEntityExistOnServer, with this fragment
                    // as the message callback.
                    viewModel.customerInfoHolder.invokeIfEntityExistOnServer(messageCallback = this) {
                        processPage()
                    }
                }
                R.id.tvAddProduct -> {
                    viewModel.customerInfoHolder.invokeIfEntityExistOnServer(messageCallback = this) {
                        openAddPackage()
                    }
                }
                R.id.tvOpenMap, R.id.ivMap -> openMap()
            }
        }
    }

    internal fun openMap() {
        // Does nothing when the customer has no coordinates.
        viewModel.customerInfoHolder.latLng?.let { latLng -> openMap(latLng) }
    }

    private fun fillProductStatuses(customerHolder: CustomerInfoHolder) {
        // The status view is updated only for a matching customer, but the next-step block is
        // re-evaluated in every case.
        if (customerHolder.id == customerId) {
            psvProductStatus.setNewStatus(customerHolder.packageStatus, canInstall())
        }
        invalidateNextHolder()
    }

    private fun invalidateNextHolder() {
        // A null package status, or one toProductStatus does not map, hides the next-step block;
        // it shows only when both canInstall checks are true.
        val packageStatus = viewModel.customerInfoHolder.packageStatus.toProductStatus()
        val shouldShow = packageStatus?.canInstall == true && canInstall()
        vNextHolder.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    internal fun openCustomerCard() {
        // Navigation to the customer card happens only after the user confirms with the positive
        // button.
        showAlertDialog(
            message = getString(R.string.go_to_customer_card),
            positiveButtonRes = R.string.yes,
            onPositiveAction = {
                callback?.openCustomerCardForCreated(customerId)
            },
            negativeButtonRes = R.string.no
        )
    }

    companion object {

        /**
         * The argument keys are built through MiscellaneousUtils.getExtra and shared by
         * newInstance and the lazy readers above.
         */
        private val EXTRA_ID: String = MiscellaneousUtils.getExtra("EXTRA_CUSTOMER_ID")
        private val EXTRA_FORCE_LOAD: String = MiscellaneousUtils.getExtra("EXTRA_FORCE_LOAD")

        /**
         * forceLoad is stored as 1 or 0 rather than a Boolean; the forceLoad property reads it
         * back by comparing with 1.
         */
        fun newInstance(id: String, forceLoad: Boolean = false): ProductInfoFragment {
            val args = Bundle()
            args.putString(EXTRA_ID, id)
            args.putInt(EXTRA_FORCE_LOAD, if (forceLoad) 1 else 0)
            val fragment = ProductInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
