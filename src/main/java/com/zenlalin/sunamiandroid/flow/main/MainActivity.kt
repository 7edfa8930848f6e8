/*
 * Hosts the app's main screen: a toolbar, a side drawer and one fragment container, and it carries
 * out every navigation request that the screens' callback interfaces send up to it. Drawer items
 * and the first launch open root screens by flow. `currentFlow` remembers which root is showing,
 * so picking it again does nothing. Deeper screens are pushed on top through `replaceFragment`.
 * After each back-stack change the toolbar switches between the drawer toggle and a back arrow.
 * Logout and re-login signals come from the view model's live data and lead to the sign-in screen.
 */
package com.zenlalin.sunamiandroid.flow.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.SunamiContract
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.BaseActivity
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.ToolbarCallback
import com.zenlalin.sunamiandroid.flow.base.search.SearchCallback
import com.zenlalin.sunamiandroid.flow.base.search.SearchType
import com.zenlalin.sunamiandroid.flow.base.search_filter.CustomerFilterFragment
import com.zenlalin.sunamiandroid.flow.base.search_filter.FilterCallback
import com.zenlalin.sunamiandroid.flow.common.privacy_policy.PrivacyPolicyFragment
import com.zenlalin.sunamiandroid.flow.main.add_note.AddNoteCallback
import com.zenlalin.sunamiandroid.flow.main.add_note.AddNoteFragment
import com.zenlalin.sunamiandroid.flow.main.add_package.AddPackageCallback
import com.zenlalin.sunamiandroid.flow.main.add_package.AddPackageFragment
import com.zenlalin.sunamiandroid.flow.main.bonus_code_generate.GenerateBonusCodeCallback
import com.zenlalin.sunamiandroid.flow.main.bonus_code_generate.GenerateBonusCodeFragment
import com.zenlalin.sunamiandroid.flow.main.cash_payment.CashPaymentCallback
import com.zenlalin.sunamiandroid.flow.main.cash_payment.CashPaymentFragment
import com.zenlalin.sunamiandroid.flow.main.customer_card.CustomerCardCallback
import com.zenlalin.sunamiandroid.flow.main.customer_card.CustomerCardFragment
import com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes.NoteFragment
import com.zenlalin.sunamiandroid.flow.main.customer_creating.CustomerFlowCallback
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create.CreateCustomerFragment
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts.CreateCustomerContactsFragment
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_witness.CreateWitnessFragment
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_select_location.CustomerSelectLocationFragment
import com.zenlalin.sunamiandroid.flow.main.customer_edit.CustomerEditCallback
import com.zenlalin.sunamiandroid.flow.main.customer_edit.CustomerEditFragment
import com.zenlalin.sunamiandroid.flow.main.customer_list.CustomerListFragment
import com.zenlalin.sunamiandroid.flow.main.customers_map.CustomerMapCallback
import com.zenlalin.sunamiandroid.flow.main.customers_map.CustomerMapFragment
import com.zenlalin.sunamiandroid.flow.main.flow.FlowHolder
import com.zenlalin.sunamiandroid.flow.main.flow.FlowHolderDelegate
import com.zenlalin.sunamiandroid.flow.main.flow.MainFlow
import com.zenlalin.sunamiandroid.flow.main.gallery.GalleryFragment
import com.zenlalin.sunamiandroid.flow.main.install_devices.InstallDevicesCallback
import com.zenlalin.sunamiandroid.flow.main.install_devices.InstallDevicesFragment
import com.zenlalin.sunamiandroid.flow.main.installation_complete.InstallationCompleteFragment
import com.zenlalin.sunamiandroid.flow.main.notes_filter.NotesFilterCallback
import com.zenlalin.sunamiandroid.flow.main.notes_filter.NotesSettingsFragment
import com.zenlalin.sunamiandroid.flow.main.payment_details.PaymentDetailsFragment
import com.zenlalin.sunamiandroid.flow.main.payment_history.PaymentHistoryCallback
import com.zenlalin.sunamiandroid.flow.main.payment_history.PaymentHistoryFragment
import com.zenlalin.sunamiandroid.flow.main.payment_history_filter.PaymentHistorySettingsCallback
import com.zenlalin.sunamiandroid.flow.main.payment_history_filter.PaymentHistorySettingsFragment
import com.zenlalin.sunamiandroid.flow.main.product_info.ProductInfoCallback
import com.zenlalin.sunamiandroid.flow.main.product_info.ProductInfoFragment
import com.zenlalin.sunamiandroid.flow.main.profile.ProfileCallback
import com.zenlalin.sunamiandroid.flow.main.profile.ProfileFragment
import com.zenlalin.sunamiandroid.flow.main.search_customers.SearchCustomerFragment
import com.zenlalin.sunamiandroid.flow.main.search_device_linking.SearchDeviceLinkingFragment
import com.zenlalin.sunamiandroid.flow.main.search_filter_map.CustomerMapFilterFragment
import com.zenlalin.sunamiandroid.flow.main.voucher_code.VoucherCodeFragment
import com.zenlalin.sunamiandroid.flow.sign.SignActivity
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.zenlalin.sunamiandroid.models.payment.Payment
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.no_network.ResultType
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import com.zenlalin.sunamiandroid.views.tutorial_view.TutorialView
import com.google.android.material.navigation.NavigationView
import kotlinx.android.synthetic.main.activity_main.*
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinContext
import org.kodein.di.KodeinTrigger
import org.kodein.di.generic.instance

class MainActivity : BaseActivity<MainViewModel>(), NavigationView.OnNavigationItemSelectedListener, ToolbarCallback,
    ProductInfoCallback, CustomerEditCallback, SearchCallback, FilterCallback, AddPackageCallback, CustomerCardCallback,
    AddNoteCallback, NotesFilterCallback, InstallDevicesCallback, CashPaymentCallback, ProfileCallback,
    GenerateBonusCodeCallback, PaymentHistoryCallback, PaymentHistorySettingsCallback, CustomerMapCallback,
    CustomerFlowCallback, FlowHolder, KodeinAware {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            // CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK. This intent sets
            // both flags, replacing any flags already on it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Overrides the base activity's flag and starts it as false here; nothing in this class reads
     * or changes it.
     */
    override var isBackPressAllowed: Boolean = false

    /**
     * Holds the last re-login dialog, so `showReloginAlert` can skip a second dialog while one is
     * still on screen.
     */
    private var reloginAlert: AlertDialog? = null

    /**
     * Records whether the toolbar's navigation click listener is set, so back mode sets it only
     * once per switch into that mode.
     */
    private var toggleListenerRegistered = false

    /**
     * Keeps the current root flow; `currentFlow` reads and writes through it.
     */
    private val flowDelegate = FlowHolderDelegate()

    /**
     * The three Kodein members below all forward to this shared delegate, and `preferenceManager`
     * is resolved through it.
     */
    private val kodeinDelegate = AppKodeinAwareDelegate

    override val viewModelClass: Class<MainViewModel>
        get() = MainViewModel::class.java

    override val layoutId = R.layout.activity_main

    override val containerId = R.id.vContainer

    /**
     * Runs with the view model as receiver. A logout value of true leaves for the sign-in screen,
     * and a re-login event opens the re-login dialog.
     */
    override val observeLiveData: (MainViewModel.() -> Unit)
        get() = {
            onLogoutLiveData.observe(this@MainActivity, Observer {
                if (it == true) {
                    onLogout()
                }
            })
            onReloginLiveData.observeAndClear(this@MainActivity) {
                showReloginAlert()
            }
        }

    override var currentFlow: MainFlow
        get() = flowDelegate.currentFlow
        set(flow) {
            flowDelegate.currentFlow = flow
        }

    override val kodein: Kodein
        get() = kodeinDelegate.kodein

    override val kodeinContext: KodeinContext<*>
        get() = kodeinDelegate.kodeinContext

    override val kodeinTrigger: KodeinTrigger?
        get() = kodeinDelegate.kodeinTrigger

    private val preferenceManager: PreferencesManager by instance()

    /**
     * Lazy because the drawer and toolbar are views from the layout, which the activity does not
     * have when it is constructed. `setupNavigationDrawer` touches it first, during `onCreate`.
     */
    private val toggle: ActionBarDrawerToggle by lazy {
        ActionBarDrawerToggle(
            this, dlDrawer, tMainToolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here: the toolbar must be the support action bar before `validateToolbar`
        // changes the up arrow through `supportActionBar`.
        super.onCreate(savedInstanceState)
        setSupportActionBar(tMainToolbar)
        setupNavigationDrawer()
        // Covers a logout that finished before this activity was created, which the observer alone
        // would not report here.
        if (viewModel.onLogoutLiveData.value == true) {
            onLogout()
        }
        // Only on a fresh start; after recreation the fragment manager restores the screens, so no
        // new root is added. The flow is reset to NONE so the guard in the open methods lets the
        // first root through. A user without the "GetCustomers" permission starts on the profile
        // instead of search.
        if (savedInstanceState == null) {
            currentFlow = MainFlow.NONE
            if (hasAtLeastOneOfPermissions("GetCustomers")) {
                openCustomerSearchScreen()
            } else {
                openProfile()
            }
        }
        // Each push or pop can change whether the back arrow or the drawer toggle should show, so
        // the toolbar is checked again on every change.
        supportFragmentManager.addOnBackStackChangedListener {
            validateToolbar()
        }
        validateToolbar()
        tvVersion.text = SunamiContract.APP_VERSION_DISPLAYING
    }

    override fun onResume() {
        super.onResume()
        // The value is set back to false before the dialog opens, so a later resume does not show
        // the same alert again.
        if (viewModel.onReloginLiveData.value == true) {
            viewModel.onReloginLiveData.value = false
            showReloginAlert()
        }
    }

    private fun validateToolbar() {
        // The back arrow shows whenever `isLastFragment` reports false; otherwise the drawer
        // toggle is shown.
        changeToolbarViews(!isLastFragment())
    }

    private fun setupNavigationDrawer() {
        dlDrawer.addDrawerListener(toggle)
        toggle.syncState()

        nvNavigation.setNavigationItemSelectedListener(this)
        // Header view 0 holds the company name. The name and its separator are hidden when no
        // company is stored.
        val headerView = nvNavigation.getHeaderView(0)
        val currentCompany = preferenceManager.currentCompany
        val companyName = headerView.findViewById<TextView>(R.id.tvCompanyName)
        val companySeparator = headerView.findViewById<View>(R.id.vCompanySeparator)
        companyName.text = currentCompany?.name
        companyName.isVisible = currentCompany != null
        companySeparator.isVisible = currentCompany != null
        // Menu entries follow permissions. For example, a user without "GetCustomers" sees neither
        // Search nor Map, and one without "CreateCustomer" has no create entry.
        nvNavigation.menu.findItem(R.id.navSearch).isVisible = hasAtLeastOneOfPermissions("GetCustomers")
        nvNavigation.menu.findItem(R.id.navLinkDevices).isVisible = hasPermissionForProductInstallation()
        nvNavigation.menu.findItem(R.id.navMap).isVisible = hasAtLeastOneOfPermissions("GetCustomers")
        nvNavigation.menu.findItem(R.id.navCreateCustomer).isVisible = hasAtLeastOneOfPermissions("CreateCustomer")
    }

    private fun changeToolbarViews(enableBackButton: Boolean) {
        // Back mode locks the drawer closed and hides the hamburger, so the toolbar's navigation
        // button acts as back. The other branch undoes each of these steps and clears the
        // listener.
        if (enableBackButton) {
            dlDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            toggle.isDrawerIndicatorEnabled = false
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            if (!toggleListenerRegistered) {
                toggle.setToolbarNavigationClickListener {
                    onBackPressed()
                }
                toggleListenerRegistered = true
            }
        } else {
            dlDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            toggle.isDrawerIndicatorEnabled = true
            toggle.setToolbarNavigationClickListener(null)
            toggleListenerRegistered = false
        }
    }

    /**
     * Every item, including one with no matching id, hides the tutorial and closes the drawer.
     * Returning true lets the navigation view show the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navCreateCustomer -> openCreateCustomer()
            R.id.navLinkDevices -> openDeviceLinkingSearchScreen()
            R.id.navLogout -> logout()
            R.id.navMap -> openCustomerMap()
            R.id.navPolicy -> openPrivacyPolicy()
            R.id.navProfile -> openProfile()
            R.id.navSearch -> openCustomerSearchScreen()
        }
        tutvTutorial.visibility = View.GONE
        dlDrawer.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only this id is treated as back; all other items go to the default handling.
        if (item.itemId == R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back is used up by the first of these that applies: the tutorial overlay, then the open
        // drawer, and only then normal back handling.
        if (tutvTutorial.visibility == View.VISIBLE) {
            tutvTutorial.visibility = View.GONE
        } else if (dlDrawer.isDrawerOpen(GravityCompat.START)) {
            dlDrawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun openCreateCustomerContactsScreen() {
        replaceFragment(CreateCustomerContactsFragment.newInstance())
    }

    override fun openCreateWitnessScreen() {
        replaceFragment(CreateWitnessFragment.newInstance())
    }

    /**
     * The same-flow guard means that choosing Search while search is already the root does
     * nothing. `forceLoad` is passed on to the new search screen.
     */
    private fun openCustomerSearchScreen(addToBackStack: Boolean = false, forceLoad: Boolean = false) {
        if (currentFlow != MainFlow.SEARCH) {
            currentFlow = MainFlow.SEARCH
            replaceFragment(SearchCustomerFragment.newInstance(forceLoad), addToBackStack)
        }
    }

    private fun openProfile(addToBackStack: Boolean = false) {
        if (currentFlow != MainFlow.PROFILE) {
            currentFlow = MainFlow.PROFILE
            replaceFragment(ProfileFragment.newInstance(), addToBackStack)
        }
    }

    private fun openPrivacyPolicy(addToBackStack: Boolean = false) {
        if (currentFlow != MainFlow.PRIVACY_POLICY) {
            currentFlow = MainFlow.PRIVACY_POLICY
            replaceFragment(PrivacyPolicyFragment.newInstance(), addToBackStack)
        }
    }

    private fun openCreateCustomer(addToBackStack: Boolean = false) {
        if (currentFlow != MainFlow.CREATE_USER) {
            currentFlow = MainFlow.CREATE_USER
            replaceFragment(CreateCustomerFragment.newInstance(), addToBackStack)
        }
    }

    private fun openDeviceLinkingSearchScreen(addToBackStack: Boolean = false, forceOpen: Boolean = false) {
        // forceOpen skips the same-flow guard and has the new root load its list again. Callers that
        // have just popped the whole back stack use it to rebuild the root even though the flow
        // value is unchanged.
        if (currentFlow != MainFlow.DEVICE_LINKING || forceOpen) {
            currentFlow = MainFlow.DEVICE_LINKING
            replaceFragment(SearchDeviceLinkingFragment.newInstance(forceOpen), addToBackStack)
        }
    }

    override fun openAddNewCustomer() = openCreateCustomer()

    override fun openSelectLocationScreen() {
        replaceFragment(CustomerSelectLocationFragment.newInstance())
    }

    override fun openAddPackageScreenForCreated(id: String) {
        // Pops every entry so search becomes the root again, then shows the package screen on top.
        // If the flow is already SEARCH, the guard keeps the existing root fragment.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        openCustomerSearchScreen()
        replaceFragment(AddPackageFragment.newInstance(id))
    }

    override fun openAddPackage(id: String) {
        replaceFragment(AddPackageFragment.newInstance(id))
    }

    override fun openCustomerCardForCreated(id: String, sourceType: ResultType) {
        // Clears the creation steps from the back stack and rebuilds search with `forceLoad`, then
        // opens the new customer's card above it. The card gets the product-info flag only when
        // the user has "CreateCustomerProducts".
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        openCustomerSearchScreen(forceLoad = true)
        openCustomerCard(id, hasAtLeastOneOfPermissions("CreateCustomerProducts"), sourceType)
        // Customers saved without a network get an extra alert, so the user knows the record was
        // stored offline.
        if (sourceType == ResultType.OFFLINE) {
            showAlert(getString(R.string.customer_saved_offline))
        }
    }

    override fun openCustomerCardForCreated(idResult: DataResult<String>) {
        // Unwraps the result and passes on both the id and the source it came from.
        openCustomerCardForCreated(idResult.data, idResult.type)
    }

    private fun openCustomerCard(
        id: String, showProductInfo: Boolean, sourceType: ResultType = ResultType.NETWORK
    ) {
        replaceFragment(CustomerCardFragment.newInstance(id, false, showProductInfo, sourceType))
    }

    override fun openCustomerToProcess(id: String?, searchType: SearchType, showProductInfo: Boolean) {
        // A null id returns before any navigation happens. Search types other than these two open
        // nothing.
        when (searchType) {
            SearchType.CUSTOMERS -> openCustomerCard(id ?: return, showProductInfo)
            SearchType.DEVICE_LINKING -> openCustomerProductInfo(id ?: return)
            else -> {}
        }
    }

    private fun openCustomerProductInfo(id: String) {
        replaceFragment(ProductInfoFragment.newInstance(id))
    }

    override fun openCustomerEditScreen(id: String) {
        replaceFragment(CustomerEditFragment.newInstance(id))
    }

    override fun closePackageSelection() {
        onBackPressed()
    }

    override fun closeAddNoteScreen() {
        onBackPressed()
    }

    override fun openFilter(key: String?) {
        val fragment: BaseToolbarFragment<*> =
            if (key == "customers_map_key") {
                CustomerMapFilterFragment.newInstance(key)
            } else {
                CustomerFilterFragment.newInstance(key)
            }
        replaceFragment(fragment)
    }

    override fun closeFilter() {
        // Pops only the top entry, which is the filter screen opened above.
        supportFragmentManager.popBackStack()
    }

    override fun openNotesScreen(id: String) {
        replaceFragment(NoteFragment.newInstance(id))
    }

    override fun openAddNoteScreen(id: String) {
        replaceFragment(AddNoteFragment.newInstance(id))
    }

    override fun setTitle(title: String?) {
        // A null title falls back to the app name.
        supportActionBar?.setTitle(title ?: getString(R.string.app_name))
    }

    override fun showHide(show: Boolean) {
        supportActionBar?.let {
            if (show) {
                it.show()
            } else {
                it.hide()
            }
        }
    }

    override fun openNoteFilter(id: String) {
        replaceFragment(NotesSettingsFragment.newInstance(id))
    }

    override fun closeNotesFilter() {
        closeFilter()
    }

    private fun logout() {
        // The flow is reset first, so whichever root opens next passes its same-flow guard.
        // Leaving the screen happens later, in `onLogout`, once the view model's logout data turns
        // true.
        currentFlow = MainFlow.NONE
        viewModel.doLogout()
    }

    private fun showReloginAlert() {
        // A new dialog is built only when none exists or the last one has closed. Confirming logs
        // out; the cancel button just closes the dialog.
        if (reloginAlert == null || !reloginAlert!!.isShowing) {
            reloginAlert = showAlertDialog(
                message = getString(R.string.relogin_error),
                positiveButtonRes = R.string.relogin,
                onPositiveAction = {
                    logout()
                },
                negativeButtonRes = R.string.cancel
            )
        }
    }

    override fun showTutorial(title: Int, buttonText: Int) {
        // Resolves both string resources and goes through the String overload.
        showTutorial(getString(title), getString(buttonText))
    }

    override fun showTutorial(title: String, buttonText: String) {
        // Sets the title and button text before making the overlay visible. The overlay stays up
        // until back or a drawer selection hides it.
        tutvTutorial.title = title
        tutvTutorial.buttonText = buttonText
        tutvTutorial.visibility = View.VISIBLE
    }

    override fun closeCashPayment() {
        supportFragmentManager.popBackStack()
    }

    override fun showVoucherCode(code: String) {
        // The payment screen is closed first, so back from the voucher goes to the screen under it.
        supportFragmentManager.popBackStack()
        replaceFragment(VoucherCodeFragment.newInstance(code))
    }

    override fun openCashPaymentScreen(id: String) {
        replaceFragment(CashPaymentFragment.newInstance(id))
    }

    override fun openGallery(customerId: String, canEditCustomer: Boolean, imageId: String?) {
        replaceFragment(GalleryFragment.newInstance(customerId, canEditCustomer, imageId))
    }

    private fun onLogout() {
        // Starts sign-in with a slide-up transition, then finishes, so this activity does not
        // remain beneath it.
        SignActivity.start(this)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        finish()
    }

    override fun openInstallDevicesScreen(productId: String, customerId: String) {
        replaceFragment(InstallDevicesFragment.newInstance(productId, customerId))
    }

    override fun openFinishInstallScreen() {
        // Empties the back stack, forces the device-linking root to be rebuilt even though the
        // flow already matches, then shows the completion screen above it.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        openDeviceLinkingSearchScreen(forceOpen = true)
        replaceFragment(InstallationCompleteFragment.newInstance())
    }

    override fun openCustomerProductDetailsScreen(id: String) {
        // Same reset as after an installation, but it ends on the product info screen for `id`.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        openDeviceLinkingSearchScreen(forceOpen = true)
        openCustomerProductInfo(id)
    }

    override fun openGenerateBonusCode(productId: String) {
        replaceFragment(GenerateBonusCodeFragment.newInstance(productId))
    }

    override fun showBonusCode(bonusCode: String) {
        // 1 is the bonus code type of the voucher screen; the form is closed first, as for a voucher
        supportFragmentManager.popBackStack()
        replaceFragment(VoucherCodeFragment.newInstance(bonusCode, 1))
    }

    override fun showInfiniteCode(code: String) {
        // 2 is the infinite code type of the voucher screen
        replaceFragment(VoucherCodeFragment.newInstance(code, 2), true)
    }

    override fun openPaymentHistory() {
        // The payment history screens pass true for the back-stack flag, so back returns to the
        // screen they were opened from.
        replaceFragment(PaymentHistoryFragment.newInstance(), true)
    }

    override fun openPaymentDetails(payment: Payment) {
        replaceFragment(PaymentDetailsFragment.newInstance(payment), true)
    }

    override fun openEmployeePaymentFilter() {
        replaceFragment(PaymentHistorySettingsFragment.newInstance(), true)
    }

    override fun closePaymentSettingsFilter() {
        // Pops only the payment filter screen on top.
        supportFragmentManager.popBackStack()
    }

    /**
     * Reached from the drawer. The map is always created with `forceLoad` set, and the same-flow
     * guard applies here as well.
     */
    private fun openCustomerMap(addToBackStack: Boolean = false) {
        if (currentFlow != MainFlow.MAP) {
            currentFlow = MainFlow.MAP
            replaceFragment(CustomerMapFragment.newInstance(forceLoad = true), addToBackStack)
        }
    }

    override fun openCustomerList(customers: List<CustomerShort>) {
        // The list screen gets the given customers and is pushed onto the back stack.
        replaceFragment(CustomerListFragment.newInstance(customers), true)
    }
}
