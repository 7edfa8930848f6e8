/*
 * Assembles an EmployeeNetworkModuleImpl for Kodein from two container lookups, the EmployeeApi
 * and the EmployeeDtoConverter, so both types must be bound before this runs.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.EmployeeApi
import com.zenlalin.sunamiandroid.network.converters.employee.EmployeeDtoConverter
import com.zenlalin.sunamiandroid.network.modules.employee.EmployeeNetworkModuleImpl
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object EmployeeNetworkModuleBinding : Function1<NoArgSimpleBindingKodein<*>, EmployeeNetworkModuleImpl> {
  override fun invoke(binding: NoArgSimpleBindingKodein<*>): EmployeeNetworkModuleImpl {
    // Each anonymous TypeReference keeps the full type at runtime for the lookup, and a missing
    // binding makes Kodein throw here.
    return EmployeeNetworkModuleImpl(
      api = binding.dkodein.Instance(TT(object : TypeReference<EmployeeApi>() {}), null),
      converter = binding.dkodein.Instance(TT(object : TypeReference<EmployeeDtoConverter>() {}), null)
    )
  }
}
