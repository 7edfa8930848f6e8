/*
 * Builds a ProductRepositoryImpl for a Kodein binding by resolving its four dependencies from the
 * binding's direct Kodein and passing them straight to the constructor.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.device_type.DeviceTypeDBConverter
import com.zenlalin.sunamiandroid.database.converters.package_db.PackageDBConverter
import com.zenlalin.sunamiandroid.database.converters.package_type.PackageTypeDBConverter
import com.zenlalin.sunamiandroid.database.dao.PackageTypeDao
import com.zenlalin.sunamiandroid.database.repositories.package_type.ProductRepositoryImpl

import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ProductRepositoryFactory : (NoArgSimpleBindingKodein<*>) -> ProductRepositoryImpl {
	override fun invoke(singleton: NoArgSimpleBindingKodein<*>): ProductRepositoryImpl {
		val kodein = singleton.dkodein
		// Arguments are positional, so this order of converter, dao, converter, converter must
		// match ProductRepositoryImpl's constructor; each lookup passes a null tag, so the
		// untagged binding of that type is returned.
		return ProductRepositoryImpl(
			kodein.Instance(TT(object : TypeReference<PackageTypeDBConverter>() {}), null),
			kodein.Instance(TT(object : TypeReference<PackageTypeDao>() {}), null),
			kodein.Instance(TT(object : TypeReference<DeviceTypeDBConverter>() {}), null),
			kodein.Instance(TT(object : TypeReference<PackageDBConverter>() {}), null)
		)
	}
}
