/*
 * Assembles a CustomerRepositoryImpl from seven untagged Kodein bindings: the customer DAO and six
 * DB converters for customer, location, contact, witness, image and snoozed flag. Each dependency
 * is looked up by the type captured in its Reference class, so all seven types must be bound
 * before this repository is first resolved.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.customer.CustomerRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * A factory of CustomerRepository
 */
object CustomerRepositoryFactory : ((NoArgSimpleBindingKodein<*>) -> CustomerRepositoryImpl) {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): CustomerRepositoryImpl {
        // Arguments are passed by name, so their order here need not follow the constructor's
        // parameter order, and any renamed parameter breaks compilation.
        return CustomerRepositoryImpl(
            converter = singleton.dkodein.Instance(
                tag = null,
                type = TT(CustomerDBConverterReference())
            ),
            dao = singleton.dkodein.Instance(
                tag = null,
                type = TT(CustomerDaoReference())
            ),
            locationDBConverter = singleton.dkodein.Instance(
                tag = null,
                type = TT(LocationDBConverterReference())
            ),
            contactDBConverter = singleton.dkodein.Instance(
                tag = null,
                type = TT(ContactDBConverterReference())
            ),
            witnessDBConverter = singleton.dkodein.Instance(
                tag = null,
                type = TT(WitnessDBConverterReference())
            ),
            imageDBConverter = singleton.dkodein.Instance(
                tag = null,
                type = TT(ImageDBConverterReference())
            ),
            snoozedFlagDBConverter = singleton.dkodein.Instance(
                tag = null,
                type = TT(SnoozedFlagDBConverterReference())
            )
        )
    }
}
