/*
 * Shows one customer's card: main details, contacts, witness, location, credit figures, status,
 * flags, assigned employee and a photo gallery, and lets an editable customer be blocked, flagged
 * or given photos. The view model loads the customer into a CustomerInfoHolder and raises
 * customerLoadLiveData. fillData then copies the holder into each expandable section, where every
 * fill step is followed by a validate step that hides empty rows, and hides the whole section when
 * no row is left. The pull-to-refresh state is kept in the view model, so it outlives the view.
 * Calls, maps, email, the gallery, editing and installation leave the screen through the host
 * callback or the activity, and flag changes come back from two dialogs through their callback
 * interfaces.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.enums.CustomerStatus
import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.enums.LoadState
import com.zenlalin.sunamiandroid.enums.ProductPaymentType
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.enums.toCustomerStatus
import com.zenlalin.sunamiandroid.enums.toProductStatus
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerFragment
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.flags_dialog.FlagsDialog
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.flags_dialog.FlagsDialogCallback
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.flags_options_dialog.FlagsOptionsDialog
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.flags_options_dialog.FlagsOptionsDialogCallback
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.gallery_adapter.GalleryItemCallback
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.gallery_adapter.ImageRecyclerAdapter
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.customer.FlagOptions
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.models.image.NoImage
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.no_network.CSFragmentBroadcastReceiver
import com.zenlalin.sunamiandroid.no_network.CustomerSyncBroadcastReceiver
import com.zenlalin.sunamiandroid.phone_number.PhoneNumberFormatter
import com.zenlalin.sunamiandroid.session.customer.CustomerInfoHolder
import com.zenlalin.sunamiandroid.utils.AlphaTouchListener
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.bothNotNull
import com.zenlalin.sunamiandroid.utils.createDrawableCircle
import com.zenlalin.sunamiandroid.utils.isCallPermissionGranted
import com.zenlalin.sunamiandroid.utils.isNotNullOrBlank
import com.zenlalin.sunamiandroid.utils.loadCircularImage
import com.zenlalin.sunamiandroid.utils.loadMap
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.openMap
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.utils.setVisibleOrGone
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import com.zenlalin.sunamiandroid.utils.toStringFormatted
import com.zenlalin.sunamiandroid.utils.toStringOrEmpty
import com.zenlalin.sunamiandroid.utils.toStringOrNullIfEmpty
import com.zenlalin.sunamiandroid.utils.tryToDisplayDate
import com.zenlalin.sunamiandroid.views.phone_input.ContactData
import com.skydoves.expandablelayout.ExpandableLayout
import com.google.android.material.chip.Chip
import kotlinx.android.synthetic.main.fragment_customer_main_info.*
import org.jetbrains.anko.email
import org.jetbrains.anko.makeCall
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import java.io.File

/**
 * The host must be a parent fragment or activity that implements MainCustomerInfoCallback, or
 * onAttach throws. This class also receives results from the flag dialogs, taps from the gallery
 * adapter, and customer sync notices through the callback interfaces it implements.
 */
@Suppress("DEPRECATION")
class MainCustomerInfoFragment : BaseCustomerFragment<MainCustomerInfoViewModel>(),
        KodeinAware by AppKodeinAwareDelegate, GalleryItemCallback,
        CustomerSyncBroadcastReceiver.CustomerSyncBroadcastReceiverCallback, FlagsDialogCallback, FlagsOptionsDialogCallback {
    companion object {
        /**
         * These request codes are passed to setTargetFragment when FlagsDialog and
         * FlagsOptionsDialog are shown, in that order.
         */
        private const val FLAGS_REQUEST_CODE = 666
        private const val FLAGS_OPTION_REQUEST_CODE = 666666
        /**
         * Argument keys built by MiscellaneousUtils.getExtra. newInstance writes under these keys,
         * and the lazy customerId and forceLoad read back under the same keys.
         */
        private val EXTRA_ID = MiscellaneousUtils.getExtra("EXTRA_CUSTOMER_ID")
        private val EXTRA_FORCE_LOAD = MiscellaneousUtils.getExtra("EXTRA_FORCE_LOAD")

        /**
         * forceLoad is stored as an Int, 1 for true and 0 for false, and the forceLoad property
         * later compares it with 1. A missing key therefore reads as false.
         */
        fun newInstance(id: String, forceLoad: Boolean = false): MainCustomerInfoFragment {
            val fragment = MainCustomerInfoFragment()

            val args = Bundle()
            args.putString(EXTRA_ID, id)
            args.putInt(EXTRA_FORCE_LOAD, if (forceLoad) 1 else 0)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Set in onAttach and cleared in onDetach. The safe calls through it do nothing while the
     * fragment is detached.
     */
    private var callback: MainCustomerInfoCallback? = null

    private val phoneNumberFormatter: PhoneNumberFormatter by instance()

    override val screenTitle: String = getStringApp(R.string.customer_card)
    override val viewModelClass: Class<MainCustomerInfoViewModel>
            get() = MainCustomerInfoViewModel::class.java
    override val layoutId: Int = R.layout.fragment_customer_main_info

    /**
     * Registered against the view model. A true load signal fills the screen and is then reset to
     * null, so a later observer does not handle the same signal again. A gallery value of null is
     * ignored, and employee load states go through observeAndClear into updateEmployeeDisplaying.
     */
    override val observeLiveData: MainCustomerInfoViewModel.() -> Unit = {
        customerLoadLiveData.observe(viewLifecycleOwner, Observer<Boolean?> {
            if (it == true) {
                fillData()
                customerLoadLiveData.value = null
            }
        })
        employeeLiveData.observe(viewLifecycleOwner, Observer<Employee?> { fillEmployee(it) })
        galleryLiveData.observe(viewLifecycleOwner, Observer { images -> images?.let { fillGallery(it) } })
        employeeLoadLiveDate.observeAndClear(viewLifecycleOwner) { updateEmployeeDisplaying(it) }
    }

    private val alphaTouchListener = AlphaTouchListener()

    /**
     * Lazy, so the arguments are read on first use, after newInstance has set them. Missing
     * arguments or a missing id give an empty string.
     */
    private val customerId: String by lazy { arguments?.getString(EXTRA_ID, "") ?: "" }
    private val forceLoad: Boolean by lazy { arguments?.getInt(EXTRA_FORCE_LOAD) == 1 }

    /**
     * Built on first use in initGallery, which needs an attached context. canEditCustomer() is
     * read only once, when the adapter is created.
     */
    private val galleryAdapter by lazy { ImageRecyclerAdapter(context!!, canEditCustomer(), this) }

    /**
     * Backed by the view model, so the swipe state survives recreation of the view.
     * updateRefreshLayout copies this value onto swrCustomer.
     */
    private var isRefreshing: Boolean
        get() = viewModel.isRefreshing
        set(value) {
            viewModel.isRefreshing = value
        }

    /**
     * Enables the options menu so onCreateOptionsMenu runs. The parent fragment is checked before
     * the context, and the first one that implements MainCustomerInfoCallback becomes the
     * callback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        setHasOptionsMenu(true)

        val callback = listOf(parentFragment, context).firstOrNull { it is MainCustomerInfoCallback }
                as? MainCustomerInfoCallback

        if (callback != null) {
            this.callback = callback
        } else {
            throw NotImplementedInterfaceException(MainCustomerInfoCallback::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The load starts only on a fresh creation. On a restore the view model already holds the
        // customer, and the observers redraw it.
        if (savedInstanceState == null) {
            viewModel.updateCustomerInfo(customerId, forceLoad)
        }

        updateRefreshLayout()

        setupTextViewLongClick()

        // A long press on a row container is forwarded to its text view, so pressing anywhere on
        // the row acts like pressing the text.
        vEmail.setOnLongClickListener { tvEmail.performLongClick() }
        vPhone1.setOnLongClickListener { tvPhone1.performLongClick() }
        vPhone2.setOnLongClickListener { tvPhone2.performLongClick() }
        vPhone3.setOnLongClickListener { tvPhone3.performLongClick() }
        vWitnessPhone.setOnLongClickListener { tvWitnessPhone.performLongClick() }

        // This fragment is passed as both arguments of the sync receiver. It receives sync notices
        // through onCustomerSync.
        CSFragmentBroadcastReceiver(this, this)

        // Each section toggles open or closed when its header is tapped.
        setExpandableBehavior(lMain)
        setExpandableBehavior(lContacts)
        setExpandableBehavior(lWitness)
        setExpandableBehavior(lCredits)
        setExpandableBehavior(lLocation)
    }

    private fun setExpandableBehavior(layout: ExpandableLayout) {
        // Uses parentLayout as the tap target, so taps inside the expanded content do not collapse
        // the section.
        layout.parentLayout.setOnClickListener {
            if (layout.isExpanded) {
                layout.collapse()
            } else {
                layout.expand()
            }
        }
    }

    override fun onDetach() {
        callback = null

        super.onDetach()
    }

    override fun onPause() {
        // Saves the swipe spinner's state into the view model before hideProgress resets the
        // spinner and the base progress indicator.
        isRefreshing = swrCustomer.isRefreshing

        hideProgress()

        super.onPause()
    }

    /**
     * Redraws from the holder already loaded and asks the view model to refresh the gallery
     * through refreshGalleryLocal.
     */
    override fun updateData() {
        fillData()

        viewModel.refreshGalleryLocal()
    }

    private fun updateRefreshLayout() {
        swrCustomer.isRefreshing = isRefreshing
    }

    override fun setupUI() {
        // The alpha touch listener gives visual press feedback. All listed views route their
        // clicks to onClick.
        setAlphaTouchListenerToViews(tvOpenMap, tvBlockUser, tvOpenGallery)

        setOnClickListenerToViews(tvOpenMap, ivMap, vPhone1, vPhone2, vPhone3, vEmail, vWitnessPhone, tvBlockUser, bUnblock, tvOpenGallery, ivAvatar, ibFlags, tvFlags)

        initGallery()

        // Pull-to-refresh sets isRefreshing first, so showProgress skips the base indicator while
        // the swipe spinner is visible, and then forces a reload with forceLoad set to true.
        swrCustomer.setOnRefreshListener {
            isRefreshing = true
            viewModel.updateCustomerInfo(customerId, true)
        }
    }

    private fun setAlphaTouchListenerToViews(vararg views: View) {
        views.forEach { it.setOnTouchListener(alphaTouchListener) }
    }

    @SuppressLint("SetTextI18n")
    override fun fillData() {
        // The spinner is always stopped here, even when the holder's id does not match and nothing
        // else is drawn.
        isRefreshing = false

        updateRefreshLayout()

        // Redraws the gallery from the images the view model already holds, if any.
        viewModel.galleryLiveData.value?.let { fillGallery(it) }

        val customerInfoHolder = viewModel.customerInfoHolder

        // resetData is called on the shared holder before any field is read.
        customerInfoHolder.resetData()

        // Draws only when the holder belongs to this fragment's customer, so data held for another
        // customer is not shown.
        if (customerInfoHolder.id == customerId) {
            val latLng = customerInfoHolder.latLng
            latLng?.let { ivMap.loadMap(it) }

            // The "open map" link is shown only when a location exists, and the map image is
            // loaded only then.
            tvOpenMap.visibility = if (latLng != null) VISIBLE else GONE

            // A missing name part becomes empty, so a customer with only a first name shows that
            // name followed by a space.
            tvName.text = (customerInfoHolder.firstName.toStringOrEmpty()
                    + " "
                    + customerInfoHolder.lastName.toStringOrEmpty())

            // Draws the circle from the raw Int status. fillCustomerStatuses redraws it later from
            // the parsed status.
            showStatusCircle(customerInfoHolder.status)

            ivAvatar.loadCircularImage(customerInfoHolder.customerAvatar?.thumbnailOrOriginalIfNull, R.drawable.ic_avatar_placeholder)

            fillMainGroup(customerInfoHolder)
            fillContactsGroup(customerInfoHolder)
            fillWitnessGroup(customerInfoHolder)
            fillLocationGroup(customerInfoHolder)
            fillCreditsGroup(customerInfoHolder)

            fillCustomerStatuses(customerInfoHolder)

            fillFlags(customerInfoHolder)
            fillEmployee(viewModel.employeeLiveData.value)
        }
    }

    /**
     * Maps the Int to a CustomerStatus. Null or an unknown value hides the circle; a known one
     * fills it with that status's colour.
     */
    private fun showStatusCircle(status: Int?) {
        val customerStatuses = status?.let { CustomerStatus.getByValue(it) }

        ivStatus.setVisibleOrGone(customerStatuses != null)
        customerStatuses?.let { ivStatus.setImageDrawable(createDrawableCircle(it.colorInt)) }
    }

    override fun showProgress() {
        // While pull-to-refresh is active the swipe spinner already shows progress, so the base
        // indicator is suppressed.
        if (!isRefreshing) {
            super.showProgress()
        }
    }

    override fun hideProgress() {
        // Clears the refresh state in the view model and on swrCustomer before the base class
        // hides its own indicator.
        isRefreshing = false

        updateRefreshLayout()

        super.hideProgress()
    }

    /**
     * Loading shows only the spinner, Loaded only the name and Error only the error text. The
     * label is hidden only for NotLoaded. For example, Error shows the label together with the
     * error text.
     */
    fun updateEmployeeDisplaying(state: LoadState) {
        pbEmployeeProgress.visibility = if (state == LoadState.Loading) VISIBLE else GONE
        tvEmployee.visibility = if (state == LoadState.Loaded) VISIBLE else GONE
        tvEmployeeError.visibility = if (state == LoadState.Error) VISIBLE else GONE
        tvEmployeeDesc.visibility = if (state == LoadState.NotLoaded) GONE else VISIBLE
    }

    //region fill and validate
    private fun fillMainGroup(customerInfoHolder: CustomerInfoHolder) {
        // Null values set empty text. The matching rows are hidden afterwards in
        // validateMainGroup.
        tvAccountNumber.text = customerInfoHolder.accountNumber
        tvIdentity.text = customerInfoHolder.identity
        tvOccupation.text = customerInfoHolder.occupation
        tvGender.text = customerInfoHolder.gender?.toString() ?: ""

        validateMainGroup(customerInfoHolder)
    }

    private fun validateMainGroup(customerInfoHolder: CustomerInfoHolder) {
        // The Boolean returned by setVisibleOrGone is kept as the row's shown flag. A row needs a
        // non-blank value, and gender needs only to be non-null. The section is hidden when no row
        // is shown.
        val hasAccountNumber = gAccountNumber.setVisibleOrGone(customerInfoHolder.accountNumber.isNotNullOrBlank())
        val hasIdentity = gIdentity.setVisibleOrGone(customerInfoHolder.identity.isNotNullOrBlank())
        val hasOccupation = gOccupation.setVisibleOrGone(customerInfoHolder.occupation.isNotNullOrBlank())
        val hasGender = gGender.setVisibleOrGone(customerInfoHolder.gender != null)

        lMain.visibility = if (hasAccountNumber || hasIdentity || hasOccupation || hasGender) {
            VISIBLE
        } else {
            GONE
        }
    }

    private fun fillContactsGroup(customerInfoHolder: CustomerInfoHolder) {
        tvEmail.text = customerInfoHolder.email

        //region phones
        val tvPhone1Data = tvPhone1Desc to tvPhone1
        val tvPhone2Data = tvPhone2Desc to tvPhone2
        val tvPhone3Data = tvPhone3Desc to tvPhone3

        fillContacts(customerInfoHolder.contacts, listOf(tvPhone1Data, tvPhone2Data, tvPhone3Data))
        //endregion

        validateContactsGroups(customerInfoHolder)
    }

    private fun validateContactsGroups(customerInfoHolder: CustomerInfoHolder) {
        //region phones
        val gPhone1Data = gPhone1
        val gPhone2Data = gPhone2
        val gPhone3Data = gPhone3

        // The phone groups use the same index order as the phone views in fillContactsGroup, so a
        // row is shown only where a contact was written.
        val hasPhone = validateContactsGroups(customerInfoHolder.contacts, listOf(gPhone1Data, gPhone2Data, gPhone3Data))
        //endregion

        val hasEmail = gEmail.setVisibleOrGone(customerInfoHolder.email.isNotNullOrBlank())

        // The contacts section is shown if at least one phone or a non-blank email is present.
        lContacts.visibility = if (hasPhone || hasEmail) VISIBLE else GONE
    }

    private fun fillWitnessGroup(customerInfoHolder: CustomerInfoHolder) {
        tvWitnessIdentity.text = customerInfoHolder.witnessIdentity
        tvWitnessName.text = customerInfoHolder.witnessFirstName.toStringOrEmpty() + " " + customerInfoHolder.witnessLastName.toStringOrEmpty()

        // The witness number is formatted only when both the country code and the phone are
        // present.
        if (customerInfoHolder.witnessCountryCode.bothNotNull(customerInfoHolder.witnessPhone)) {
            tvWitnessPhone.text = phoneNumberFormatter.formatPhoneNumber(customerInfoHolder.witnessCountryCode!!, customerInfoHolder.witnessPhone!!)
        }

        validateWitnessGroup(customerInfoHolder)
    }

    private fun validateWitnessGroup(customerInfoHolder: CustomerInfoHolder) {
        // Unlike the other sections, witness identity and phone count as present whenever they are
        // non-null. The name counts only when the joined first and last name, trimmed, is accepted
        // by toStringOrNullIfEmpty.
        val hasIdentity = customerInfoHolder.witnessIdentity != null
        val hasName = (customerInfoHolder.witnessFirstName.toStringOrEmpty() + " " + customerInfoHolder.witnessLastName.toStringOrEmpty()).trim().toStringOrNullIfEmpty() != null
        val hasPhone = customerInfoHolder.witnessPhone != null

        gWitnessIdentity.visibility = if (hasIdentity) VISIBLE else GONE
        gWitnessName.visibility = if (hasName) VISIBLE else GONE
        gWitnessPhone.visibility = if (hasPhone) VISIBLE else GONE

        // The witness section stays visible if any one of its three rows is shown.
        lWitness.visibility = if (hasIdentity || hasName || hasPhone) VISIBLE else GONE
    }

    private fun fillLocationGroup(customerInfoHolder: CustomerInfoHolder) {
        // Plain text copies of the address fields. validateLocationGroup hides the blank ones.
        tvCountry.text = customerInfoHolder.country
        tvAdministrative.text = customerInfoHolder.administrativeArea
        tvLocality.text = customerInfoHolder.city
        tvPostalCode.text = customerInfoHolder.postalCode
        tvAddress.text = customerInfoHolder.boxAddress

        validateLocationGroup(customerInfoHolder)
    }

    private fun validateLocationGroup(customerInfoHolder: CustomerInfoHolder) {
        val hasCountry = gCountry.setVisibleOrGone(customerInfoHolder.country.isNotNullOrBlank())
        val hasAdministrative = gAdministrative.setVisibleOrGone(customerInfoHolder.administrativeArea.isNotNullOrBlank())
        val hasLocality = gLocality.setVisibleOrGone(customerInfoHolder.city.isNotNullOrBlank())
        val hasPostalCode = gPostalCode.setVisibleOrGone(customerInfoHolder.postalCode.isNotNullOrBlank())
        val hasAddress = gAddress.setVisibleOrGone(customerInfoHolder.boxAddress.isNotNullOrBlank())

        // The location section is shown when at least one address row is non-blank.
        lLocation.visibility = if (hasCountry || hasAdministrative || hasLocality || hasPostalCode || hasAddress) VISIBLE else GONE
    }

    private fun fillCreditsGroup(customerInfoHolder: CustomerInfoHolder) {
        tvCredits.text = customerInfoHolder.credits.toStringFormatted()

        // Builds a "/price" suffix so that paid credits read as paid/price. For example, 40 paid
        // of a price of 100 shows 40/100.
        val productPrice = customerInfoHolder.currentProductPrice?.let { "/${customerInfoHolder.currentProductPrice.toStringFormatted()}" }
        tvCreditsPaid.text = customerInfoHolder.creditsPaid.toStringFormatted() + productPrice

        tvDaysLeft.text = customerInfoHolder.daysLeft.toStringFormatted()

        var paymentRate = customerInfoHolder.paymentRate.toStringFormatted()
        // A percent sign is added only when formatting produced text, so a missing rate shows
        // nothing instead of a lone "%".
        paymentRate = if (paymentRate.isNotEmpty()) "$paymentRate%" else paymentRate
        tvPaymentRate.text = paymentRate

        // Days off are shown against the days allowed before deinstallation. For example, 3 and 10
        // show "3/10".
        tvDaysOff.text = "${customerInfoHolder.daysOff.toStringFormatted()}/${customerInfoHolder.daysBeforeDeinstallation.toStringFormatted()}"
        tvDateInstalled.text = customerInfoHolder.dateInstalled.tryToDisplayDate()

        // A payToCashOut of zero or less shows the cash-out-available string instead of a number.
        // A null value shows empty text.
        tvPayToCashOut.text = customerInfoHolder.payToCashOut?.let { payToCashOut ->
            if (payToCashOut <= 0) {
                getString(R.string.cash_out_available)
            }
            else {
                payToCashOut.toStringFormatted()
            }
        } ?: ""

        // The remaining text is made of remaining credits followed by remaining days or months.
        // Period products use the months format.
        val remainingCredits = customerInfoHolder.remainingCredits?.toStringFormatted() ?: ""
        val isMonthly = customerInfoHolder.productPaymentType == ProductPaymentType.PeriodProduct
        val remainingDays = customerInfoHolder.remainingDays?.let {
            // Remaining days are dropped while the package status is S1_WAITING_FOR_DEPOSIT,
            // leaving only the credits.
            if (customerInfoHolder.packageStatus?.toProductStatus() != ProductStatus.S1_WAITING_FOR_DEPOSIT) {
                it
            }
            else {
                null
            }
        }?.
                let {
                    val format = getString(if (isMonthly) R.string.remaining_months else R.string.remaining_days)

                    var result = String.format(format, it.toStringFormatted())
                    // When credits are also present, the days part is wrapped as " (…)" after
                    // them. Without credits, the days text stands alone.
                    if (customerInfoHolder.remainingCredits != null) {
                        result = " ($result)"
                    }

                    result
                } ?: ""

        tvRemaining.text = "$remainingCredits$remainingDays"

        validateCreditsGroup(customerInfoHolder)
    }

    private fun validateCreditsGroup(customerInfoHolder: CustomerInfoHolder) {
        // Farmer loan products hide credits, credits paid and remaining. Credits paid also needs
        // the product price, matching the two halves of its text.
        val hasCredits = gCredits.setVisibleOrGone(customerInfoHolder.credits != null && !customerInfoHolder.hasFarmerLoanProduct)
        val hasCreditsPaid = gCreditsPaid.setVisibleOrGone(customerInfoHolder.creditsPaid != null && customerInfoHolder.currentProductPrice != null && !customerInfoHolder.hasFarmerLoanProduct)
        val hasDaysLeft = gDaysLeft.setVisibleOrGone(customerInfoHolder.daysLeft != null)
        // Battery stick products hide days off and payment rate. Days off also needs
        // daysBeforeDeinstallation for its "x/y" text.
        val hasDaysOff = gDaysOff.setVisibleOrGone(customerInfoHolder.daysOff != null && customerInfoHolder.daysBeforeDeinstallation != null && !customerInfoHolder.hasBatteryStickProduct)
        val hasPaymentRate = gPaymentRate.setVisibleOrGone(customerInfoHolder.paymentRate != null && !customerInfoHolder.hasBatteryStickProduct)
        val hasDateInstalled = gDateInstalled.setVisibleOrGone(customerInfoHolder.dateInstalled != null)
        val hasPayToCashOut = gPayToCashOut.setVisibleOrGone(customerInfoHolder.payToCashOut != null)
        val hasRemainingDays = gRemaining.setVisibleOrGone((customerInfoHolder.payToCashOut != null || customerInfoHolder.remainingDays != null) && !customerInfoHolder.hasFarmerLoanProduct)

        // The credits section is hidden only when every one of its eight rows is hidden.
        lCredits.visibility = if (hasCredits || hasCreditsPaid || hasDaysLeft || hasDaysOff
                || hasPaymentRate || hasDateInstalled || hasPayToCashOut || hasRemainingDays) VISIBLE else GONE
    }

    /**
     * Fills contacts by index into the given label and value pairs. Contacts beyond the number of
     * pairs are ignored. Empty or missing entries leave their views untouched and are hidden later
     * by validateContactsGroups. A null list does nothing.
     */
    private fun fillContacts(contacts: List<ContactData>?, descToFields: List<Pair<AppCompatTextView, AppCompatTextView>>) {
        contacts?.let {
            descToFields.forEachIndexed { index, data ->
                if (index < it.size && it[index].isNotEmpty()) {
                    with(data) {
                        first.text = contacts[index].name
                        second.text = contacts[index].fullNumberFormatted()
                    }
                }
            }
        }
    }

    /**
     * Shows each group whose contact at the same index exists and is not empty, and returns true
     * if any group was shown. mapIndexed runs over every group before any, so every group gets its
     * visibility set. With any alone, the check would stop at the first visible group. A null list
     * returns false and leaves the groups as they were.
     */
    private fun validateContactsGroups(contacts: List<ContactData>?, groups: List<Group>): Boolean {
        var hasContact = false

        if (contacts != null) {
            hasContact = groups.mapIndexed { index, group ->
                val contact = contacts.getOrNull(index)

                group.setVisibleOrGone(contact?.isNotEmpty() ?: false)
            }.any { it }
        }

        return hasContact
    }
    //endregion

    override fun processPage() {
        // Asks the host to open the editor for the holder's id. A null id is passed as an empty
        // string.
        callback?.openCustomerEditScreen(viewModel.customerInfoHolder.id ?: "")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared before inflating, so building it again does not add the items twice.
        menu.clear()

        inflater.inflate(R.menu.menu_edit, menu)

        val editItem = menu.findItem(R.id.action_menu_edit)

        val installItem = menu.findItem(R.id.action_menu_install)

        // Visibility is recomputed from canEditCustomer and canInstall each time the menu is
        // built.
        editItem.isVisible = canEditCustomer()
        installItem.isVisible = canInstall()

        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun canEditCustomer(): Boolean {
        return viewModel.customerInfoHolder.isEditable
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both items are handled here, but the return value always comes from super.
        when (item.itemId) {
            R.id.action_menu_edit -> processPage()
            R.id.action_menu_install -> openInstallation()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View) {
        // Every click is passed through invokeIfCanAccepted before it is dispatched by view id.
        // The three phone rows map to contact indexes 0, 1 and 2.
        invokeIfCanAccepted {
            when (view.id) {
                R.id.tvOpenMap, R.id.ivMap -> openMap()
                R.id.vPhone1 -> startCallFromContacts(0)
                R.id.vPhone2 -> startCallFromContacts(1)
                R.id.vPhone3 -> startCallFromContacts(2)
                R.id.vEmail -> openEmail()
                R.id.vWitnessPhone -> callWitness()
                R.id.tvBlockUser -> blockCustomer()
                R.id.bUnblock -> unblockCustomer()
                R.id.tvOpenGallery -> openCustomerGallery()
                R.id.ivAvatar -> openAvatar()
                R.id.ibFlags, R.id.tvFlags -> openFlagsDialog()
            }
        }
    }

    //region flags
    fun openFlagsDialog() {
        // Does nothing when the holder has no flags list. Otherwise this fragment is set as the
        // dialog's target, so updateFlags receives the result.
        val flags = viewModel.customerInfoHolder.flags

        if (flags != null) {
            val dialog = FlagsDialog.newInstance(flags)

            dialog.setTargetFragment(this, FLAGS_REQUEST_CODE)
            dialog.show(requireFragmentManager(), FlagsDialog::class.toString())
        }
    }
    //endregion

    //region map & contact
    fun openMap() {
        // Does nothing when the customer has no location.
        viewModel.customerInfoHolder.latLng?.let { openMap(it) }
    }

    fun openEmail() {
        // Opens an email through the activity, and only when an address is set.
        viewModel.customerInfoHolder.email?.let { activity?.email(it) }
    }

    fun startCallFromContacts(position: Int) {
        // getOrNull ignores a null list and positions that are out of range, so a tap on an
        // unfilled row places no call.
        viewModel.customerInfoHolder.contacts?.getOrNull(position)?.let { startCall(it.fullNumber()) }
    }

    fun callWitness() {
        with(viewModel.customerInfoHolder) {
            if (witnessCountryCode.bothNotNull(witnessPhone)) {
                // Builds the dial string as "+", then the country code, then the number. For
                // example, 255 and 712345678 give +255712345678.
                startCall("+$witnessCountryCode$witnessPhone")
            }
        }
    }

    /**
     * Dials at once when call permission is already granted. Otherwise the number is kept in
     * viewModel.tempNumber, so it outlives the permission prompt and onRequestPermissionsResult
     * can dial it.
     */
    private fun startCall(number: String) {
        if (activity != null) {
            if (activity!!.isCallPermissionGranted()) {
                activity?.makeCall(number)
            } else {
                viewModel.tempNumber = number

                askForCallPermission()
            }
        } else {
            activity?.makeCall(number)
        }
    }

    private fun askForCallPermission() {
        // Runtime permissions exist only from API 23, so on older versions the request is skipped.
        // The request code must match the branch in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

        requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 145)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // The call is placed only when granted; the number is cleared so it is dialed once.
            145 -> {
                viewModel.tempNumber?.let {
                    if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) activity?.makeCall(it)

                    viewModel.tempNumber = null
                }
            }
        }
    }
    //endregion

    private fun fillFlags(customerInfoHolder: CustomerInfoHolder) {
        // Chips are rebuilt only for this customer, and each flag name is first logged through
        // Logger.e.
        if (customerInfoHolder.id == customerId) {
            val flags = customerInfoHolder.flagsPair

            flags.entries.forEach {
                Logger.e("flag", it.key.name)
            }

            fillChips(flags)
        }

        // The flags button follows editability alone, even when the id check fails.
        ibFlags.visibility = if (canEditCustomer()) VISIBLE else GONE
    }

    private fun fillCustomerStatuses(customerInfoHolder: CustomerInfoHolder) {
        if (customerInfoHolder.id == customerId) {
            // Parses the raw status. An unknown value leaves the status text and the circle empty,
            // and both block buttons follow the null status.
            val customerStatus = customerInfoHolder.status.toCustomerStatus()
            tvCustomerStatus.text = customerStatus?.toString()

            // Resource 0 clears the start drawable, so the block icon appears only for blacklisted
            // customers.
            val statusIcon = if (CustomerStatus.BLACK_LISTED == customerStatus) R.drawable.ic_user_block_black else 0

            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tvCustomerStatus, statusIcon, 0, 0, 0)

            // Redraws the status circle from the parsed status's Int value, after the raw-status
            // call in fillData.
            showStatusCircle(customerStatus?.invoke())

            invalidateBlockCustomerButton(customerStatus)
        }
    }

    private fun invalidateBlockCustomerButton(customerStatus: CustomerStatus?) {
        val blackListed = CustomerStatus.BLACK_LISTED == customerStatus

        // Block and unblock never show together, and both are hidden when the customer is not
        // editable.
        tvBlockUser.visibility = if (!blackListed && canEditCustomer()) VISIBLE else GONE
        bUnblock.visibility = if (blackListed && canEditCustomer()) VISIBLE else GONE
    }

    private fun fillChips(selectedFlags: Map<CustomerFlag, FlagOptions?>) {
        // Every chip is removed and rebuilt on each fill, so flags removed since the last fill
        // disappear. The group is hidden when there are no flags.
        cgFlags.removeAllViews()

        cgFlags.visibility = if (selectedFlags.isNotEmpty()) VISIBLE else GONE

        for (flag in selectedFlags) {
            cgFlags.addView(createChip(flag.toPair()))
        }
    }

    private fun createChip(flagPair: Pair<CustomerFlag, FlagOptions?>): Chip {
        val (flag: CustomerFlag, options: FlagOptions?) = flagPair

        // The chip's tag holds its flag. A tap on the chip body is accepted only for snoozable
        // flags.
        val chip = Chip(context)
        chip.text = flag.strNameToDisplay
        chip.setChipBackgroundColor(AppCompatResources.getColorStateList(requireContext(), R.color.primary))
        chip.isCheckedIconVisible = false
        chip.isChecked = false
        chip.tag = flag
        chip.isClickable = flag.isSnoozable

        // The snooze icon marks flags that carry options.
        if (options != null) {
            chip.setChipIconResource(R.drawable.ic_snooze)
        }

        // The close icon is reused as a "more" icon. Like a tap on the chip, it opens the options
        // dialog for this flag.
        chip.isCloseIconVisible = true
        chip.setCloseIconResource(R.drawable.ic_more)

        chip.setOnClickListener {
            showFlagDialog(flagPair)
        }

        chip.setOnCloseIconClickListener {
            showFlagDialog(flagPair)
        }

        return chip
    }

    override fun updateFlags(flags: List<CustomerFlag>) {
        // Receives the list chosen in FlagsDialog and passes it to the view model.
        viewModel.updateFlags(flags)
    }

    //region customer employees
    private fun fillEmployee(user: User?) {
        // A null user hides the name. Otherwise the first and last name are joined with a space,
        // and missing parts become empty.
        user?.let { tvEmployee.text = it.firstName.toStringOrEmpty() + " " + it.lastName.toStringOrEmpty() }
        tvEmployee.setVisibleOrGone(user != null)
    }

    fun blockCustomer() {
        // Asks for confirmation. The view model blocks the customer only after a Yes.
        showAlertDialog(null, getString(R.string.block_customer), positiveButtonRes = R.string.yes,
                onPositiveAction = { viewModel.blockCustomer() }, negativeButtonRes = R.string.no)
    }

    fun unblockCustomer() {
        // Asks for confirmation. The view model unblocks the customer only after a Yes.
        showAlertDialog(null, getString(R.string.unblock_customer), positiveButtonRes = R.string.yes,
                onPositiveAction = { viewModel.unblockCustomer() }, negativeButtonRes = R.string.no)
    }
    //endregion

    //region gallery
    fun openCustomerGallery() {
        // Opens the gallery with no starting image.
        openGallery(null)
    }

    override fun onImageReceived(file: File?) {
        super.onImageReceived(file)

        // Runs the base handling first, then gives the file to the view model for upload. A null
        // file is ignored.
        file?.let { viewModel.uploadImage(it) }
    }

    private fun initGallery() {
        rvPhotos.adapter = galleryAdapter
        rvPhotos.setHasFixedSize(false)

        // A horizontal list whose size is not fixed, because images are added and removed.
        rvPhotos.layoutManager = LinearLayoutManager(rvPhotos.context, LinearLayoutManager.HORIZONTAL, false)
        rvPhotos.itemAnimator = DefaultItemAnimator()
    }

    private fun fillGallery(images: List<Image>) {
        // For editable customers, a NoImage made by viewModel.createNoImage is added unless the
        // list already has one, so this step never adds a second.
        var finalImages = if (!images.any { it is NoImage } && canEditCustomer()) images + viewModel.createNoImage() else images

        // Sorting relies on Image being Comparable, and it decides where the NoImage entry lands.
        finalImages = finalImages.sorted()

        // An empty result leaves the adapter and the list's visibility as they were. Otherwise the
        // adapter is cleared, refilled and scrolled back to the start.
        if (finalImages.isNotEmpty()) {
            rvPhotos.visibility = if (finalImages.isNotEmpty()) VISIBLE else GONE

            with(galleryAdapter) {
                clear()
                addAll(finalImages.sorted())

                notifyDataSetChanged()
            };

            rvPhotos.scrollToPosition(0)
        }
    }

    fun openAvatar() {
        // Opens the gallery at the avatar when one exists. Otherwise an editable customer goes
        // straight to picking a CUSTOMER_PICTURE.
        val avatar = viewModel.customerInfoHolder.customerAvatar

        if (avatar != null) {
            openGallery(avatar)
        }
        else if (canEditCustomer()) {
            viewModel.currentImageType = ImageType.CUSTOMER_PICTURE
            checkAndRequestImage()
        }
    }

    override fun onImageClicked(image: Image, position: Int) {
        invokeIfCanAccepted {
            openGallery(image)
        }
    }

    private fun openGallery(image: Image?) {
        // NoImage entries are left out. The host is called only when at least one real image
        // exists and the holder has an id. image?.id chooses the starting image.
        val images = viewModel.galleryLiveData.value?.filter { it !is NoImage }

        if (images != null && images.isNotEmpty()) {
            viewModel.customerInfoHolder.id?.let {
                callback?.openGallery(it, canEditCustomer(), image?.id)
            }
        }
    }

    /**
     * The tapped list position indexes ImageType.values(), so the entries of R.array.image_types
     * must follow the enum's order.
     */
    override fun onAddImageClicked() {
        invokeIfCanAccepted {
            if (activity != null) {
                showAlertDialog(getString(R.string.add_photo), null, cancelable = true, listRes = R.array.image_types,
                        onListAction = { position ->
                            viewModel.currentImageType = ImageType.values()[position]
                            checkAndRequestImage()
                        })
            }
        }
    }

    override fun onCustomerSync(customerId: String) {
        // Hands the synced customer's id to the view model, which decides whether and how to
        // update.
        viewModel.checkAndUpdateCustomerFromOffline(customerId)
    }

    fun checkAndRequestImage() {
        // Replacing a customer picture that already exists needs confirmation first. Any other
        // image type, or a first picture, goes straight to requestImageDialog.
        if (viewModel.currentImageType == ImageType.CUSTOMER_PICTURE &&
                viewModel.galleryLiveData.value?.any { it.type == ImageType.CUSTOMER_PICTURE } == true) {
            val dialogMessage = getString(R.string.change_customer_picture)
            showAlertDialog(null, dialogMessage, onPositiveAction = { requestImageDialog() },
                    positiveButtonRes = R.string._continue, negativeButtonRes = R.string.cancel)
        } else {
            requestImageDialog()
        }
    }
    //endregion

    //region customer installation
    private fun openInstallation() {
        // Asks for confirmation before the host opens product details for this fragment's
        // customerId.
        showAlertDialog(null, getString(R.string.go_to_installation), true, R.string.yes,
                { callback?.openCustomerProductDetailsScreen(customerId) }, R.string.no)
    }
    //endregion

    override fun removeImage(image: Image) {
        invokeIfCanAccepted {
            // Asks for confirmation. The view model removes the image only after a Yes.
            showAlertDialog(null, getString(R.string.remove_image), true, R.string.yes, { viewModel.removeImage(image) }, R.string.no)
        }
    }

    //region flags
    private fun showFlagDialog(flagPair: Pair<CustomerFlag, FlagOptions?>) {
        // Opens the options dialog for one flag and its current options. This fragment is the
        // target, so the dialog's choices arrive in snoozeFlag and removeFlag.
        val dialog = FlagsOptionsDialog.newInstance(flagPair)

        dialog.setTargetFragment(this, FLAGS_OPTION_REQUEST_CODE)
        dialog.show(requireFragmentManager(), FlagsOptionsDialog::class.toString())
    }

    override fun snoozeFlag(flag: CustomerFlag, snooze: Boolean, duration: Int) {
        // Passes the flag, the snooze choice and the duration to the view model unchanged.
        viewModel.updateSnoozeFlag(flag, snooze, duration)
    }

    override fun removeFlag(flag: CustomerFlag) {
        // Removal is done through viewModel.updateFlag with the single flag.
        viewModel.updateFlag(flag)
    }
    //endregion

    override fun openNext() {}
}
