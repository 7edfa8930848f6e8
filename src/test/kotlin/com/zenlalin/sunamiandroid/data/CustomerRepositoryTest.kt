package com.zenlalin.sunamiandroid.data

import org.robolectric.RuntimeEnvironment
import com.zenlalin.sunamiandroid.database.repositories.customer.CustomerRepository
import com.zenlalin.sunamiandroid.enums.CustomerSortField
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.network.converters.customer.CustomerDtoConverter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomerRepositoryTest {

    private val kodein = dataKodein(RuntimeEnvironment.getApplication())
    private val repository: CustomerRepository by kodein.instance()
    private val customer: Customer by lazy {
        useCompany(kodein.direct)
        val converter: CustomerDtoConverter by kodein.instance()
        converter.convertInToOut(fullCustomerDto())
    }

    @Test
    fun savedCustomerIsReadBackWhole() {
        repository.insert(customer).offMain()

        val read = repository.getById(customer.id).offMain()

        assertEquals(customer, read.copy(contacts = read.contacts.sortedBy { it.id }))
    }

    @Test
    fun localFilterFindsSavedCustomer() {
        repository.insert(customer).offMain()

        fun search(text: String) = repository.getByFilter(
            text, 0, 100, null, emptyList(), emptyList(), emptyList(), CustomerSortField.NONE, SortType.ASC,
            null, customer.companyId.orEmpty(), null, null, false
        ).offMain().map { it.id }

        assertEquals(listOf(customer.id), search("Amani 712345678"))
        assertTrue(search("Zawadi").isEmpty())
    }

    // Room refuses queries on the main thread, which is the test's thread.
    private fun <T> Single<T>.offMain(): T = subscribeOn(Schedulers.io()).blockingGet()
}
