package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.customer.CustomerRepositoryImpl
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * A factory of CustomerRepository
 */
object CustomerRepositoryFactory : ((NoArgSimpleBindingKodein<*>) -> CustomerRepositoryImpl) {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): CustomerRepositoryImpl {
        // The cast throws ClassCastException if the binding context is not DKodeinAware.
        val singletonDKodein = singleton as DKodeinAware
        // Named arguments keep each dependency tied to its parameter if the constructor order
        // changes. All seven dependencies are resolved untagged, and a missing binding for any one
        // of them fails the whole construction.
        return CustomerRepositoryImpl(
            converter = singletonDKodein.dkodein.Instance(
                tag = null,
                type = TT(CustomerDBConverterReference())
            ),
            dao = singletonDKodein.dkodein.Instance(
                tag = null,
                type = TT(CustomerDaoReference())
            ),
            locationDBConverter = singletonDKodein.dkodein.Instance(
                tag = null,
                type = TT(LocationDBConverterReference())
            ),
            contactDBConverter = singletonDKodein.dkodein.Instance(
                tag = null,
                type = TT(ContactDBConverterReference())
            ),
            witnessDBConverter = singletonDKodein.dkodein.Instance(
                tag = null,
                type = TT(WitnessDBConverterReference())
            ),
            imageDBConverter = singletonDKodein.dkodein.Instance(
                tag = null,
                type = TT(ImageDBConverterReference())
            ),
            snoozedFlagDBConverter = singletonDKodein.dkodein.Instance(
                tag = null,
                type = TT(SnoozedFlagDBConverterReference())
            )
        )
    }
}
