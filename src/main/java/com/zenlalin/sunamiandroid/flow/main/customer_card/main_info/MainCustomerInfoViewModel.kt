/*
 * A view model for the customer card's main info screen that loads a customer by id into the
 * shared customer info holder and then starts the package, employee and gallery loads for that
 * customer. Flag, snooze, status and block changes go to the customer provider, and their results
 * are written back into the holder, followed by makeBackup. Permissions, product and holder state
 * are passed to small delegate objects, and employee and gallery work go to an employee loader and
 * an injected gallery processor. Observers learn about changes through customerLoadLiveData and
 * the injected needToUpdateCustomerLiveData.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info

import androidx.lifecycle.MutableLiveData

import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerViewModel
import com.zenlalin.sunamiandroid.flow.base.customer.CurrentCustomerHolderDelegate
import com.zenlalin.sunamiandroid.flow.base.customer.CustomerHolder
import com.zenlalin.sunamiandroid.flow.base.delegates.EmployeeLoader
import com.zenlalin.sunamiandroid.flow.base.delegates.EmployeeLoaderViewModelDelegate
import com.zenlalin.sunamiandroid.flow.base.gallery.GalleryLiveData
import com.zenlalin.sunamiandroid.flow.base.gallery.GalleryProcessor
import com.zenlalin.sunamiandroid.flow.base.gallery.implementation.GalleryProcessorCallback
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.network.exceptions.ReloginException
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionManagerDelegate
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionsManager
import com.zenlalin.sunamiandroid.providers.employee.EmployeeProvider
import com.zenlalin.sunamiandroid.providers.image.ImageProvider
import com.zenlalin.sunamiandroid.providers.server_enums.ServerEnumProvider
import com.zenlalin.sunamiandroid.server_enums.flagsToBitMask
import com.zenlalin.sunamiandroid.session.customer.CustomerInfoHolder
import com.zenlalin.sunamiandroid.session.product.ProductHolder
import com.zenlalin.sunamiandroid.session.product.ProductHolderDelegate
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.toSingle
import com.zenlalin.sunamiandroid.utils.transformIoToMain

import java.io.File

import org.kodein.di.generic.M
import org.kodein.di.generic.instance

open class MainCustomerInfoViewModel : BaseCustomerViewModel(),
    CustomerHolder,
    ProductHolder,
    PermissionsManager,
    GalleryProcessor,
    EmployeeLoader,
    GalleryProcessorCallback {

    private val currentCustomerHolderDelegate = CurrentCustomerHolderDelegate()
    private val productHolderDelegate = ProductHolderDelegate()
    private val permissionManagerDelegate = PermissionManagerDelegate()

    override val customerInfoHolder: CustomerInfoHolder
        get() = currentCustomerHolderDelegate.customerInfoHolder

    override var permissions: List<String>
        get() = permissionManagerDelegate.permissions
        set(value) {
            permissionManagerDelegate.permissions = value
        }

    override var product: Product?
        get() = productHolderDelegate.product
        set(value) {
            productHolderDelegate.product = value
        }

    override var productType: ProductType?
        get() = productHolderDelegate.productType
        set(value) {
            productHolderDelegate.productType = value
        }

    override fun hasAllPermissions(vararg permissionsToCheck: String): Boolean =
        permissionManagerDelegate.hasAllPermissions(*permissionsToCheck)

    override fun hasAtLeastOneOfPermissions(vararg permissionsToCheck: String): Boolean =
        permissionManagerDelegate.hasAtLeastOneOfPermissions(*permissionsToCheck)

    override fun hasPermissionForProductInstallation(): Boolean =
        permissionManagerDelegate.hasPermissionForProductInstallation()

    override fun hasPermissionToSeeProducts(): Boolean =
        permissionManagerDelegate.hasPermissionToSeeProducts()

    var isRefreshing = false
    var tempNumber: String? = null

    private val enumProvider: ServerEnumProvider by instance()

    protected val employeeProvider: EmployeeProvider by instance()
    private val imageProvider: ImageProvider by instance()

    /**
     * The view model is passed as each of the first three arguments. employeeProvider is read
     * while this initializer runs, so its declaration has to stay above this one.
     */
    private val employeeLoader: EmployeeLoader = EmployeeLoaderViewModelDelegate(
        this,
        this,
        this,
        employeeProvider
    )

    /**
     * The gallery live data created here calls back into this view model. Its onActive can call
     * loadGallery, which goes through this galleryProcessor.
     */
    private val galleryProcessor: GalleryProcessor by instance(arg = M(this, MainCustomerInfoViewModelGalleryLiveData(this)))


    val customerLoadLiveData = MutableLiveData<Boolean>()
    /**
     * The injected, tagged instance is set to true after flag, status, block and avatar-removal
     * results. Plain loads and image additions only set customerLoadLiveData.
     */
    private val needToUpdateCustomerLiveData: MutableLiveData<Boolean> by instance(tag = "need_to_update_customer")

    /**
     * A no-op hook that updateLoadedCustomer calls with the loaded customer's id. Subclasses
     * override it to load more data.
     */
    protected open fun loadPackage(customerId: String) {}

    /**
     * On success the DataResult is unwrapped by onCustomerLoadSuccess and passed to
     * updateLoadedCustomer. Failures go to onCommonError.
     */
    private fun loadCustomer(customerId: String) {
        showProgress()
        addRxSubscription(customerProvider.getCustomer(customerId)
            .transformIoToMain()
            .subscribe(
                { onCustomerLoadSuccess(it) },
                { onCommonError(it) }
            ))

    }

    /**
     * The holder is filled before customerLoadLiveData fires, so observers read the new customer.
     * The follow-up loads use ids taken from this customer, not from the holder.
     */
    override fun updateLoadedCustomer(customer: Customer) {
        customerInfoHolder.fillWithCustomer(customer)
        customerLoadLiveData.value = true
        loadPackage(customer.id)
        loadEmployee(customer.employeeId)
        loadGallery(customer.id)
    }

    /**
     * This skips the request when the same customer is already held. For example, with holder id
     * "7", calling ("7", false) does nothing and ("7", true) reloads.
     */
    fun updateCustomerInfo(customerId: String, forceLoad: Boolean) {
        if (customerId != customerInfoHolder.id || forceLoad) {
            loadCustomer(customerId)
        }
    }

    fun updateFlag(flag: CustomerFlag) {
        // When the holder has no flags, nothing is sent. Otherwise the mask is decoded into a
        // mutable list and the given flag is toggled: a present flag is removed and a missing one
        // is added. The whole list is then sent.
        customerInfoHolder.flags?.let { CustomerFlag.getMasked(it) }?.toMutableList()?.let { flags ->
            if (flags.contains(flag)) {
                flags.remove(flag)
            } else {
                flags.add(flag)
            }
            updateFlags(flags)
        }
    }

    fun updateFlags(flags: List<CustomerFlag>) {
        showProgress()
        // The list is wrapped in a Single so the bitmask conversion and the request run in one
        // chain. The current snooze durations, keyed by flag, are sent together with the new mask
        // so that snooze settings are kept.
        addRxSubscription(flags
            .toSingle()
            .map { it.flagsToBitMask() }
            .flatMap {
                val flagsMap = customerInfoHolder.flagOptions.associate { flagOption ->
                    Pair(flagOption.flag(), flagOption.snoozeDuration)
                }
                customerProvider.updateFlags(customerInfoHolder.id, it, flagsMap)
            }
            .transformIoToMain()
            .subscribe(
                { customer ->
                    hideProgress()
                    // The holder changes only when the response carries flags.
                    // needToUpdateCustomerLiveData is set even when it doesn't.
                    customer?.flags?.let {
                        customerInfoHolder.flags = it
                        customerInfoHolder.flagOptions = customer.snoozedFlags
                        customerInfoHolder.makeBackup()
                        customerLoadLiveData.value = true
                    }
                    needToUpdateCustomerLiveData.value = true
                },
                { onUpdateError(it) }
            ))
    }

    fun updateSnoozeFlag(flag: CustomerFlag, snooze: Boolean, duration: Int) {
        showProgress()
        // The current snooze options become a mutable map from flag to duration. The entry for the
        // key from flag() is removed if present and otherwise added with the given duration. The
        // flags are sent unchanged, or 0 when the holder has none.
        addRxSubscription(customerInfoHolder.flagOptions
            .toSingle()
            .map { options ->
                options.associate { it.flag() to it.snoozeDuration }.toMutableMap()
            }
            .doOnSuccess {
                if (it.containsKey(flag()))
                    it.remove(flag())
                else
                    it[flag()] = duration
            }
            .flatMap { customerProvider.updateFlags(customerInfoHolder.id, customerInfoHolder.flags ?: 0, it) }
            .transformIoToMain()
            .subscribe(
                { onflagsUpdateSucess(it) },
                { onUpdateError(it) }
            )
        )
    }

    /**
     * A request is sent only when the holder has no status or the new one differs. For example,
     * with a held status of 2, calling updateStatus(2) does nothing.
     */
    fun updateStatus(status: Int) {
        customerInfoHolder?.let { customer ->
            if (customer.status == null || status != customer.status) {
                showProgress()
                addRxSubscription(customerProvider.updateStatus(customer.id, status)
                    .transformIoToMain()
                    .subscribe(
                        { onflagsUpdateSucess(it) },
                        { onUpdateError(it) }
                    ))
            }
        }

    }

    /**
     * The response's status, when present, replaces the holder's status and is backed up.
     * needToUpdateCustomerLiveData is set either way.
     */
    private fun blockCustomer(shouldBlock: Boolean) {
        customerInfoHolder?.let { customer ->
            showProgress()
            customerProvider.block(customer.id, shouldBlock)
                .transformIoToMain()
                .subscribe(
                    { v ->
                        hideProgress()
                        v?.status?.let {
                            customerInfoHolder.status = it
                            customerInfoHolder.makeBackup()
                            customerLoadLiveData.value = true
                        }
                        needToUpdateCustomerLiveData.value = true
                    },
                    { onUpdateError(it) }
                )

        }
    }

    fun blockCustomer() {
        blockCustomer(true)
    }

    fun unblockCustomer() {
        blockCustomer(false)
    }

    /**
     * customerLoadLiveData is set to true even on failure, so observers redraw from the holder,
     * which keeps its previous values. ReloginException is logged but shows no alert.
     */
    private val onUpdateError = { e: Throwable ->
        hideProgress()
        Logger.printStackTrace(e)
        customerLoadLiveData.value = true
        if (e !is ReloginException) {
            showAlert(e.processErrorToMessage())
        }
    }

    /**
     * The first image of type CUSTOMER_PICTURE becomes the avatar. The avatar is null when images
     * is null or none match.
     */
    override fun onImagesLoaded(images: List<Image>?) {
        customerInfoHolder.customerAvatar = images?.firstOrNull {
            ImageType.CUSTOMER_PICTURE == it.type
        }
        customerInfoHolder.makeBackup()
        customerLoadLiveData.value = true
    }

    /**
     * This is the shared success path for updateSnoozeFlag and updateStatus. It copies flags and
     * snoozed flags only when the response has flags.
     */
    private val onflagsUpdateSucess = { customer: Customer ->
        hideProgress()
        customer.flags?.let {
            customerInfoHolder.flags = it
            customerInfoHolder.flagOptions = customer.snoozedFlags
            customerInfoHolder.makeBackup()
            customerLoadLiveData.value = true
        }
        needToUpdateCustomerLiveData.value = true
    }
    private val onCustomerLoadSuccess = { result: DataResult<Customer> ->
        updateLoadedCustomer(result.data)
    }

    override fun loadEmployee(employeeId: String?) {
        employeeLoader.loadEmployee(employeeId)
    }

    override val employeeLiveData
        get() = employeeLoader.employeeLiveData

    override val employeeLoadLiveDate
        get() = employeeLoader.employeeLoadLiveDate

    override val galleryLiveData: GalleryLiveData
        get() = galleryProcessor.galleryLiveData

    override val currentIdLiveData
        get() = galleryProcessor.currentIdLiveData

    override var currentImageType: ImageType
        get() = galleryProcessor.currentImageType
        set(value) {
            galleryProcessor.currentImageType = value
        }

    /**
     * Only customer pictures replace the avatar. Other image types leave the holder untouched.
     */
    override fun onImageAdded(image: Image) {
        if (ImageType.CUSTOMER_PICTURE == image.type) {
            customerInfoHolder.customerAvatar = image
            customerInfoHolder.makeBackup()
            customerLoadLiveData.value = true
        }
    }

    /**
     * Nothing is uploaded while the holder has no id. The type defaults to the gallery processor's
     * current image type.
     */
    fun uploadImage(file: File, type: ImageType = currentImageType) {
        customerInfoHolder.id?.let {
            uploadImage(file, type, it)
        }
    }

    override fun uploadImage(file: File, type: ImageType, customerId: String) {
        galleryProcessor.uploadImage(file, type, customerId)
    }

    override fun loadGallery(customerId: String) {
        galleryProcessor.loadGallery(customerId)
    }

    override fun removeImage(image: Image) {
        galleryProcessor.removeImage(image)
    }

    // Reloads from local storage only once the gallery has been loaded
    fun refreshGalleryLocal() {
        // A null value means no gallery has been delivered yet. The first load is started by
        // MainCustomerInfoViewModelGalleryLiveData.onActive instead.
        if (galleryLiveData.value != null) {
            customerInfoHolder.id?.let {
                loadGalleryLocal(it)
            }
        }
    }

    override fun loadGalleryLocal(customerId: String) {
        galleryProcessor.loadGalleryLocal(customerId)
    }

    /**
     * Removing the customer picture clears the avatar and, unlike adding one, also sets
     * needToUpdateCustomerLiveData.
     */
    override fun onImageRemoved(image: Image) {
        if (ImageType.CUSTOMER_PICTURE == image.type) {
            customerInfoHolder.customerAvatar = null
            customerInfoHolder.makeBackup()
            customerLoadLiveData.value = true
            needToUpdateCustomerLiveData.value = true
        }
    }

    override fun createNoImage(): Image = galleryProcessor.createNoImage()

}
