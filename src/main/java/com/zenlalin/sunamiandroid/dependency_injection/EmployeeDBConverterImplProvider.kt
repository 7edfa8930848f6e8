/*
 * Supplies a Kodein binding with a new EmployeeDBConverterImpl on each call, and nothing is looked
 * up in the container.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.employee.EmployeeDBConverterImpl

import org.kodein.di.bindings.NoArgBindingKodein

internal object EmployeeDBConverterImplProvider : (NoArgBindingKodein<*>) -> EmployeeDBConverterImpl {

    override fun invoke(providerData: NoArgBindingKodein<*>): EmployeeDBConverterImpl {
        return EmployeeDBConverterImpl()
    }
}
