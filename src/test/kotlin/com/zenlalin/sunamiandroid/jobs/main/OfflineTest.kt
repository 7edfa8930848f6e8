package com.zenlalin.sunamiandroid.jobs.main

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkManagerInitializer
import com.arlib.floatingsearchview.FloatingSearchView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.main.customer_card.CustomerCardFragment
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoFragment
import com.zenlalin.sunamiandroid.no_network.CustomerSyncWorker
import com.zenlalin.sunamiandroid.providers.customer.CustomerProvider
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import standin.server.Customer
import java.util.UUID
import kotlin.concurrent.thread

/** Offline mode: reads fall back to the local database, a customer created offline is synced later. */
class OfflineTest : MainJobTest() {

    /**
     * A getter, not a val: each use reads the screen shown now, which changes as the test moves
     * on. It throws when no screen is shown.
     */
    private val view get() = screen!!.requireView()
    private val list get() = view.findViewById<RecyclerView>(R.id.rvList)
    private fun names() = list.rows().map { it.text(R.id.tvName) }
    /**
     * Looked up in the app's Kodein container on each use, so it is the same provider the app
     * itself uses.
     */
    private val customers get() = AppKodeinAwareDelegate.kodein.direct.instance<CustomerProvider>()

    /**
     * Waits for the list to load before typing. It then waits until the only row left is [name],
     * so [name] must match exactly one customer.
     */
    private fun search(name: String) {
        settle { names().isNotEmpty() }
        view.findViewById<FloatingSearchView>(R.id.flSearch).type(name)
        settle { names() == listOf(name) }
    }

    /**
     * The card fills its name after it opens, so this waits for a non-blank name before reading
     * it.
     */
    private fun cardName(): String {
        val info = (screen as CustomerCardFragment).child<MainCustomerInfoFragment>().requireView()
        settle { info.text(R.id.tvName).isNotBlank() }
        return info.text(R.id.tvName)
    }

    /**
     * Runs even when a test fails between setting failAll and clearing it.
     */
    @After
    fun serverBack() {
        server.failAll = false
    }

    @Test
    fun customerCreatedWhileTheServerFailsIsStoredFoundAndSyncedLater() {
        signInToMain()
        // WorkManager starts from the manifest's provider, which Android runs at the app's start and Robolectric doesn't
        Robolectric.setupContentProvider(WorkManagerInitializer::class.java, app.packageName + ".workmanager-init")
        // offline: no network, and the server answers 500
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        // Kept so the same connection can be restored once the test goes back online.
        val online = manager.activeNetworkInfo
        // Replaces the active network with a disconnected Wi-Fi one, so the app sees no
        // connection.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        server.failAll = true
        createCustomerStep1("Tumaini", "Kweka", "713999077")
        view.type(R.id.etCountry, "Tanzania")
        view.tap(R.id.bNext)
        view.tap(R.id.bNext)
        view.type(R.id.etIdentity, "19940404-12101-00013-15")
        view.tap(R.id.bNext)
        settle { screen is CustomerCardFragment && latestDialog()?.isShowing == true }
        assertEquals(main.getString(R.string.customer_saved_offline), latestDialog()?.message())
        latestDialog()!!.dismiss()
        assertEquals("Tumaini Kweka", cardName())
        // The server holds no such customer: it exists only on the phone. The state is read under
        // its lock because the server changes it on its own threads.
        assertEquals(null, synchronized(server.state) { server.state.customerByName("Tumaini") })
        // the product tab's actions are refused for a customer that exists only offline
        val card = screen as CustomerCardFragment
        val tab = card.productTab()
        settle { tab.findViewById<View>(R.id.tvAddProduct).visibility == View.VISIBLE }
        tab.tap(R.id.tvAddProduct)
        assertEquals(main.getString(R.string.action_is_not_allowed_in_offline), latestDialog()?.message())
        latestDialog()!!.dismiss()
        assertTrue(screen is CustomerCardFragment)

        // the search list falls back to the local filter
        main.onBackPressed()
        // Lets the list screen finish loading before the search waits on it.
        settle()
        search("Tumaini Kweka")
        assertEquals(listOf("Tumaini Kweka"), names())

        // online again: the queued worker sends the customer and the local copy takes the server's answer
        val work = WorkManager.getInstance(app).getWorkInfosByTag(CustomerSyncWorker.CUSTOMER_SYNC_WORKER).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // Restoring the info alone is not enough: the capabilities must also say validated, and
        // the registered callbacks must be told.
        connectivity.setActiveNetworkInfo(online)
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        connectivity.setNetworkCapabilities(manager.activeNetwork, validated)
        // Each callback registered with the shadow is called by hand, so the app's listeners see
        // the validated network.
        connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, validated) }
        // the network is back before the server: the failed try is retried; with its backoff taken as passed, the job
        // scheduler (which Robolectric doesn't run) starts it again and it succeeds
        val info = { WorkManager.getInstance(app).getWorkInfoById(work.id).get() }
        // Waits until the first try has run and ended.
        settle { info().runAttemptCount > 0 && info().state != WorkInfo.State.RUNNING }
        // ENQUEUED rather than FAILED, so the 500 led to a retry.
        assertEquals(WorkInfo.State.ENQUEUED, info().state)
        server.failAll = false
        runNow(work.id)
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(work.id).get().state)
        val stored = synchronized(server.state) { server.state.customerByName("Tumaini") }
        assertEquals("Kweka", stored?.lastName)
        // After the sync, the work carries the id the server gave the customer as a tag.
        assertTrue(stored!!.id in work.tags)
        // the phone keeps the name the form gave it, as it does online
        assertEquals(listOf(main.getString(R.string.phone_main)), stored.contacts.map { it.name })
        // Reads the local copy on an io thread and blocks until it arrives.
        val local = customers.getCustomerOffline(stored.id).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(false, local.isOfflineEntity)

        // an edit saved while the server fails is synced later and keeps which phone is primary
        synchronized(server.state) { server.state.customer("cust-hassan")!!.contacts.forEach { it.isPrimary = it.name == "Wife" } }
        openCard("Hassan Omari")
        // The server fails only after the card has loaded, so just the save goes offline.
        server.failAll = true
        menu(R.id.action_menu_edit)
        val edit = view
        settle { edit.text(R.id.etFirstName) == "Hassan" }
        edit.type(R.id.etOccupation, "Trader")
        edit.type(R.id.etWitnessIdentity, "19850505-12101-00018-21") // the stand-in's witness has none, and a full customer needs one
        menu(R.id.action_menu_save)
        settle { screen is CustomerCardFragment }
        // The edit queues its own worker, found by the customer's id tag.
        val edited = WorkManager.getInstance(app).getWorkInfosByTag("cust-hassan").get().single()
        val editInfo = { WorkManager.getInstance(app).getWorkInfoById(edited.id).get() }
        settle { editInfo().runAttemptCount > 0 && editInfo().state != WorkInfo.State.RUNNING }
        server.failAll = false
        runNow(edited.id)
        val synced = synchronized(server.state) { server.state.customer("cust-hassan")!! }
        assertEquals("Trader", synced.occupation)
        assertEquals(listOf("Wife"), synced.contacts.filter { it.isPrimary }.map { it.name })
    }

    /** Runs a queued sync now, as the job scheduler does once its backoff is taken as passed; waits for it to end. */
    private fun runNow(id: UUID) {
        val workManager = WorkManagerImpl.getInstance(app)
        // Setting the period start to 0 makes the backoff look as if it has passed. The write runs
        // on its own thread and is joined, so it is done before the work starts.
        thread { workManager.workDatabase.workSpecDao().setPeriodStartTime(id.toString(), 0) }.join()
        // Starts the work directly, without waiting for a scheduler.
        workManager.startWork(id.toString())
        settle { WorkManager.getInstance(app).getWorkInfoById(id).get().state.isFinished }
    }

    /** A card seen once online is stored; opened again while the server answers 500, the stored copy shows. */
    @Test
    fun cardOpenedWhileTheServerFailsShowsTheStoredCustomer() {
        signInToMain()
        search("Juma Bakari")
        list.rows().first().performClick()
        settle { screen is CustomerCardFragment }
        assertEquals("Juma Bakari", cardName())
        main.onBackPressed()
        settle()

        server.failAll = true
        // Counts the requests made so far, so the check below proves the card asked the server
        // again and fell back to the stored copy.
        val asked = requests("GET /api/customers/cust-juma")
        search("Juma Bakari")
        list.rows().first().performClick()
        settle { screen is CustomerCardFragment }
        val info = (screen as CustomerCardFragment).child<MainCustomerInfoFragment>().requireView()
        // The account number comes only from the copy stored on the first, online visit.
        settle { info.text(R.id.tvAccountNumber) == "SN100001" }
        assertTrue(requests("GET /api/customers/cust-juma") > asked)
        assertEquals("Juma Bakari", info.text(R.id.tvName))
        assertEquals("SN100001", info.text(R.id.tvAccountNumber))
        assertEquals("juma.bakari@example.com", info.text(R.id.tvEmail))

        // after a fall back to local data, the list is paged again once the server answers
        val total = synchronized(server.state) {
            (1..4).forEach { server.state.customers += Customer("cust-offline-$it", "company-1", firstName = "Paged", lastName = "$it") }
            server.state.customers.count { it.companyId == "company-1" }
        }
        main.onBackPressed()
        settle()
        val field = view.findViewById<FloatingSearchView>(R.id.flSearch)
        field.type("Paged")
        // While the server fails, the local filter knows no "Paged" customer, so the list comes up
        // empty.
        settle { names().isEmpty() }
        server.failAll = false
        field.type("")
        // Scrolls to the last row on each check, so further pages load, until the adapter holds
        // all total customers. This shows that paging works again.
        settle { list.rows().size > 1 && list.adapter!!.itemCount.also { list.scrollToPosition(it - 1) } == total }
        assertEquals(total, list.adapter!!.itemCount)
    }
}
