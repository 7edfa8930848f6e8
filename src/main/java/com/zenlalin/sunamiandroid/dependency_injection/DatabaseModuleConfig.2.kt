/*
 * Declares a Kodein module that binds the database file name, one shared SunamiDatabase, its DAOs
 * and the repositories built on them. Nothing is built when the module is declared. Asking the
 * container for a repository builds, on demand, every dependency its constructor or creator
 * requests. Singleton bindings are created at most once per container. The top-level create
 * functions read a DAO off an already built database and serve as binding bodies.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.SunamiContract
import com.zenlalin.sunamiandroid.database.SunamiDatabase
import com.zenlalin.sunamiandroid.database.dao.CompanyDao
import com.zenlalin.sunamiandroid.database.dao.CustomerDao
import com.zenlalin.sunamiandroid.database.dao.EmployeeDao
import com.zenlalin.sunamiandroid.database.dao.ImageDao
import com.zenlalin.sunamiandroid.database.dao.NoteDao
import com.zenlalin.sunamiandroid.database.dao.PackageTypeDao
import com.zenlalin.sunamiandroid.database.dao.PaymentTypeDao
import com.zenlalin.sunamiandroid.database.dao.UserDao
import com.zenlalin.sunamiandroid.database.repositories.company.CompanyRepository
import com.zenlalin.sunamiandroid.database.repositories.company.CompanyRepositoryImpl
import com.zenlalin.sunamiandroid.database.repositories.customer.CustomerRepository
import com.zenlalin.sunamiandroid.database.repositories.employee.EmployeeRepository
import com.zenlalin.sunamiandroid.database.repositories.employee.EmployeeRepositoryImpl
import com.zenlalin.sunamiandroid.database.repositories.image.ImageRepository
import com.zenlalin.sunamiandroid.database.repositories.image.ImageRepositoryImpl
import com.zenlalin.sunamiandroid.database.repositories.note.NoteRepository
import com.zenlalin.sunamiandroid.database.repositories.note.NoteRepositoryImpl
import com.zenlalin.sunamiandroid.database.repositories.package_type.ProductRepository
import com.zenlalin.sunamiandroid.database.repositories.payment_type.PaymentTypeRepository
import com.zenlalin.sunamiandroid.database.repositories.user.UserRepository

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

/**
 * With allowSilentOverride, a module loaded later can rebind any of these types without declaring
 * an override; otherwise Kodein rejects a second binding for the same type. The order of the bind
 * lines does not matter because resolution is lazy, so a missing dependency only surfaces as a
 * not-found error on first retrieval.
 */
fun databaseModule() = Kodein.Module("database_module", allowSilentOverride = true) {
    // The file name is bound under the DependencyContract.DATABASE_NAME tag, which is also what
    // SunamiDatabaseFactory requests. A plain String lookup without the tag does not match this
    // binding.
    bind<String>(tag = DependencyContract.DATABASE_NAME) with provider { SunamiContract.DATABASE_NAME }
    // The creator runs once per container on first request, so every DAO and repository below
    // shares this one database object.
    bind<SunamiDatabase>() with singleton(creator = SunamiDatabaseFactory)
    bind<UserDao>() with singleton(creator = UserDaoFactory)
    bind<CustomerDao>() with singleton(creator = CustomerDaoFactory)
    bind<PackageTypeDao>() with singleton(creator = PackageTypeDaoFactory)
    bind<NoteDao>() with singleton(creator = NoteDaoFactory)
    // Each instance() is resolved by the type of the matching constructor parameter, so those
    // types must be bound in this or another loaded module.
    bind<NoteRepository>() with singleton { NoteRepositoryImpl(instance(), instance()) }
    // The lambda form pulls the database from the container and hands it to createEmployeeDao,
    // giving one EmployeeDao per container.
    bind<EmployeeDao>() with singleton { createEmployeeDao(instance()) }
    // Three dependencies are injected here, each looked up by its parameter type when
    // EmployeeRepository is first retrieved.
    bind<EmployeeRepository>() with singleton { EmployeeRepositoryImpl(instance(), instance(), instance()) }
    bind<CompanyDao>() with singleton { createCompanyDao(instance()) }
    bind<CompanyRepository>() with singleton { CompanyRepositoryImpl(instance(), instance()) }
    bind<ImageDao>() with singleton { createImageDao(instance()) }
    bind<ImageRepository>() with singleton { ImageRepositoryImpl(instance(), instance()) }
    bind<PaymentTypeDao>() with singleton { createPaymentTypeDao(instance()) }
    bind<CustomerRepository>() with singleton(creator = CustomerRepositoryFactory)
    bind<ProductRepository>() with singleton(creator = ProductRepositoryFactory)
    bind<PaymentTypeRepository>() with singleton(creator = PaymentTypeRepositoryFactory)
    bind<UserRepository>() with singleton(creator = UserRepositoryFactory)
}

internal fun createUserDao(database: SunamiDatabase): UserDao = database.userDao

internal fun createCustomerDao(database: SunamiDatabase): CustomerDao = database.customerDao

internal fun createPackageTypeDao(database: SunamiDatabase): PackageTypeDao = database.packageTypeDao

internal fun createNoteDao(database: SunamiDatabase): NoteDao = database.noteDao

/**
 * Returns the DAO held by the given database; since the EmployeeDao binding calls it inside a
 * singleton, the property is read once per container.
 */
internal fun createEmployeeDao(database: SunamiDatabase): EmployeeDao = database.employeeDao

internal fun createCompanyDao(database: SunamiDatabase): CompanyDao = database.companyDao

internal fun createImageDao(database: SunamiDatabase): ImageDao = database.imageDao

/**
 * Follows the same pattern as the helpers above, backing the PaymentTypeDao singleton binding.
 */
internal fun createPaymentTypeDao(database: SunamiDatabase): PaymentTypeDao = database.paymentTypeDao
