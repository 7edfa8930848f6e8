/*
 * Assembles a PaymentTypeRepositoryImpl from two untagged Kodein bindings, the payment type DB
 * converter and the payment type DAO.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.payment_type.PaymentTypeRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * A factory of PaymentTypeRepository
 */
object PaymentTypeRepositoryFactory : ((NoArgSimpleBindingKodein<*>) -> PaymentTypeRepositoryImpl) {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): PaymentTypeRepositoryImpl {
        // Arguments are positional: the converter goes first and the DAO second, so swapping them
        // would hand each to a different constructor parameter.
        return PaymentTypeRepositoryImpl(
            singleton.dkodein.Instance(
                tag = null,
                type = TT(PaymentTypeDBConverterReference())
            ),
            singleton.dkodein.Instance(
                tag = null,
                type = TT(PaymentTypeDaoReference())
            )
        )
    }
}
