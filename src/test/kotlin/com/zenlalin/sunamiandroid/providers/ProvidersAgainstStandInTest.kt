package com.zenlalin.sunamiandroid.providers

import com.zenlalin.sunamiandroid.SunamiApp
import com.zenlalin.sunamiandroid.authorization.AuthModule
import com.zenlalin.sunamiandroid.enums.CustomerSortField
import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.network.exceptions.ApiException
import com.zenlalin.sunamiandroid.no_network.ResultType
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.providers.customer.CustomerProvider
import com.zenlalin.sunamiandroid.providers.user.UserProvider
import com.zenlalin.sunamiandroid.views.phone_input.ContactData
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer

/**
 * The app's own providers, taken from its container, against the stand-in server the test starts.
 */
@RunWith(RobolectricTestRunner::class)
class ProvidersAgainstStandInTest {

    private lateinit var server: StandInServer
    private lateinit var app: SunamiApp

    private val auth get() = app.kodein.direct.instance<AuthModule>()
    private val users get() = app.kodein.direct.instance<UserProvider>()
    private val customers get() = app.kodein.direct.instance<CustomerProvider>()
    private val prefs get() = app.kodein.direct.instance<PreferencesManager>()

    @Before
    fun startServer() {
        server = StandInServer.start()
        System.setProperty(SunamiApp.SERVER_PROPERTY, server.url)
        app = RuntimeEnvironment.getApplication() as SunamiApp
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(SunamiApp.SERVER_PROPERTY)
    }

    // ---- sign-in ----

    @Test
    fun rightPasswordStoresTokensUserAndCompanies() {
        auth.authWithEmailAndPassword(EMAIL, PASSWORD).await()

        assertTrue(prefs.token!!.isNotBlank() && prefs.refreshToken!!.isNotBlank())
        assertEquals(USER_ID, prefs.currentUser?.id)
        assertEquals(COMPANY_ID, prefs.currentCompany?.id)
        assertEquals(listOf(COMPANY_ID), users.getAllCompaniesLocal().await().map { it.id })
    }

    @Test
    fun wrongPasswordGivesTheServersMessage() {
        val error = users.signInWithEmailAndPassword(EMAIL, "wrong").subscribeOn(Schedulers.io()).test().await().errors().single()

        assertTrue(error is ApiException)
        assertEquals("Wrong email or password", error.message)
    }

    // ---- session and offline ----

    @Test
    fun callAnswered401IsRefreshedOnceAndRetried() {
        auth.authWithEmailAndPassword(EMAIL, PASSWORD).await()
        prefs.token = "unknown-token"

        val user = users.getMyUser().await()

        assertEquals(USER_ID, user.id)
        assertNotEquals("unknown-token", prefs.token)
        assertEquals(1, server.state.requestLog.count { it == "POST /api/users/refresh" })
    }

    @Test
    fun serverErrorFallsBackToTheLocalDatabase() {
        auth.authWithEmailAndPassword(EMAIL, PASSWORD).await()
        assertEquals(ResultType.NETWORK, customers.getCustomer(CUSTOMER_ID).await().type)
        server.failAll = true

        val result = customers.getCustomer(CUSTOMER_ID).await()

        assertEquals(ResultType.OFFLINE, result.type)
        assertEquals(CUSTOMER_ID, result.data.id)
    }

    // ---- customers ----

    @Test
    fun createdCustomerIsFoundByFilter() {
        auth.authWithEmailAndPassword(EMAIL, PASSWORD).await()
        val identity = "ID-" + System.nanoTime()
        val phone = listOf(ContactData("Phone", "7" + (10_000_000..99_999_999).random(), "255", true))

        val created = customers.createCustomer(
            identity, null, "Tumaini", "Mbwambo", "Farmer", Gender.FEMALE, phone,
            null, null, null, null, null, LatLng(-6.8, 39.28), "Tanzania", "Dar es Salaam", "Dar es Salaam",
            null, null, "First visit"
        ).await()
        val found = customers.getByFilter(
            10, 0, identity, null, null, 0, 100, null, emptyList(), emptyList(), emptyList(),
            CustomerSortField.NONE, SortType.ASC, null, false
        ).await()

        assertEquals(ResultType.NETWORK, created.type)
        assertTrue(found.any { it.id == created.data.id })
    }

    /** Off the main thread, as the app runs them: Room refuses queries on it. */
    private fun <T> Single<T>.await(): T = subscribeOn(Schedulers.io()).blockingGet()

    private companion object {
        const val EMAIL = "agent@standin.test"
        const val PASSWORD = "Agent123!"
        const val USER_ID = "user-agent"
        const val COMPANY_ID = "company-1"
        const val CUSTOMER_ID = "cust-juma"
    }
}
