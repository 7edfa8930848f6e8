/*
 * Base fragment that inflates `layoutId`, resolves its view model on first use and routes the view
 * model's progress, alert and no-access events to a `BaseCallback` host found in `onAttach`. It
 * also runs the place picker (request code 144), the GPS permission request (143), and the camera
 * and gallery permission requests (146, 147) together with their image results (148, 149). The
 * pending camera image path survives state saves. Clicks can be locked for a while by an Rx timer
 * kept in a composite disposable, which is reset in `onCreate` and `onDestroy`. The lifecycle
 * order matters: `onAttach` sets the callback, `onViewCreated` runs the first-create hooks and
 * `onActivityCreated` registers the observers on the view's lifecycle.
 */
package com.zenlalin.sunamiandroid.flow.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.models.google_location.DetailedLocation
import com.zenlalin.sunamiandroid.placepicker.flow.PickerActivity
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionManagerDelegate
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionsManager
import com.zenlalin.sunamiandroid.utils.copyToBuffer
import com.zenlalin.sunamiandroid.utils.doWithAll
import com.zenlalin.sunamiandroid.utils.hideKeyboard
import com.zenlalin.sunamiandroid.utils.isGpsPermissionGranted
import com.zenlalin.sunamiandroid.utils.isPermissionGranted
import com.zenlalin.sunamiandroid.utils.isPermissionsGranted
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.openAppSettings
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.RxUtils
import com.zenlalin.sunamiandroid.utils.files.FilePickerHelper
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply `layoutId`, `viewModelClass` and `observeLiveData`. Progress, alert and
 * snackbar calls are only forwarded to `baseCallback`, so calls made before `onAttach` or after
 * `onDetach` do nothing.
 */
abstract class BaseFragment<ViewModelType : BaseViewModel> : Fragment(), BaseAacView, BaseCallback, PermissionsManager,
    View.OnLongClickListener {

    companion object {
        /**
         * How long, in milliseconds, `invokeIfCanAccepted` keeps clicks locked after an accepted
         * click.
         */
        const val DEFAULT_UI_DELAY: Long = 1000
        private const val KEY_IMAGE_PATH = "image_path"
    }

    /**
     * Set in `onAttach` and cleared in `onDetach`; every forwarding call uses `?.`, so nothing is
     * shown while it is null.
     */
    private var baseCallback: BaseCallback? = null
    /**
     * Path of the camera target file or of the resolved gallery file. It is written to the saved
     * state so a camera result can still find it after recreation, and it is reset to null on any
     * non-OK activity result.
     */
    private var imagePath: String? = null
    /**
     * Runs on the view model inside `observeBaseLiveData`, after the base observers, so subclass
     * observers are also bound in `onActivityCreated`.
     */
    protected abstract val observeLiveData: ViewModelType.() -> Unit
    protected open val viewModelFactory: ViewModelProvider.Factory? = null
    /**
     * When non-null, the view model is stored under this key, so the same class can have separate
     * instances in one provider.
     */
    protected open val viewModelKey: String? = null
    abstract val viewModelClass: Class<ViewModelType>
    protected abstract val layoutId: Int

    override var permissions: List<String>
        get() = permissionManagerDelegate.permissions
        set(value) {
            permissionManagerDelegate.permissions = value
        }
    private val permissionManagerDelegate = PermissionManagerDelegate()

    /**
     * False shares the view model with the activity. Because of `activity!!`, the provider must
     * first be used while the fragment is attached.
     */
    protected open val isFragmentViewModelScope = true
    protected open val viewModelProvider: ViewModelProvider by lazy(LazyThreadSafetyMode.NONE) {
        when (isFragmentViewModelScope) {
            true -> ViewModelProviders.of(this, viewModelFactory) //TODO: check viewModelFactory on null
            false -> ViewModelProviders.of(activity!!, viewModelFactory)
        }
    }
    open val viewModel: ViewModelType by lazy(LazyThreadSafetyMode.NONE) {
        // A key, when given, takes precedence over the class-only lookup.
        viewModelKey?.let { viewModelProvider.get(it, viewModelClass) } ?: viewModelProvider.get(viewModelClass)
    }

    protected open fun observeBaseLiveData() {
        viewModel.run {
            progressLiveData.observe(viewLifecycleOwner, Observer {
                // Null values are ignored; true shows the progress and false hides it.
                it ?: return@Observer
                if (it) this@BaseFragment.showProgress() else this@BaseFragment.hideProgress()
            })
            alertMessage.observeAndClear(viewLifecycleOwner) { this@BaseFragment.showAlert(it) }
            noAccessLiveData.observeAndClear(viewLifecycleOwner) {
                // Calls the callback directly, so an override of `showNoAccessMessage` in a
                // subclass is not used for this event.
                baseCallback?.showNoAccessMessage()
            }

            observeLiveData()
        }
    }

    /**
     * Ignores `transit` and `nextAnim`; entering always fades in and leaving always fades out.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            AnimationUtils.loadAnimation(activity, R.anim.fade_in)
        } else {
            AnimationUtils.loadAnimation(activity, R.anim.fade_out)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the context, so a nested fragment's parent wins
        // over the host activity. If neither implements `BaseCallback`, attaching throws.
        baseCallback = listOf(parentFragment, context).filterIsInstance<BaseCallback>().firstOrNull()
            ?: throw NotImplementedInterfaceException(BaseCallback::class.java)
        // Applied to the host window on every attach.
        activity?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onDetach() {
        baseCallback = null
        super.onDetach()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are registered once the activity exists, with the fragment's view as
        // lifecycle owner.
        observeBaseLiveData()
    }

    private var canBeClicked = true
    private var compositeDisposable = RxUtils.getNewCompositeSubIfUnsubscribed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resets the click lock, because a timer disposed in `onDestroy` never clears it.
        canBeClicked = true
        savedInstanceState?.getString(KEY_IMAGE_PATH)?.let { imagePath = it }
        // Disposes anything left in the composite and takes a fresh one before any subscription is
        // added.
        updateAsyncSubscription()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_IMAGE_PATH, imagePath)
    }

    override fun onDestroy() {
        // Disposes any pending debounce timer, so it cannot fire after the fragment is destroyed.
        updateAsyncSubscription()
        super.onDestroy()
    }

    private fun updateAsyncSubscription() {
        RxUtils.unsubscribeIfNotNull(compositeDisposable)
        compositeDisposable = RxUtils.getNewCompositeSubIfUnsubscribed(compositeDisposable)
    }

    /**
     * Adds the disposable to the current composite and returns the same disposable, so calls can
     * be chained.
     */
    protected fun Disposable.addRxSubscription() = apply { compositeDisposable?.add(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // `attachToRoot` is false because the fragment manager attaches the view itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            // `isFirstCreate` lives in the view model, so the hooks run once per view model
            // instance, not once per view. A retained view model skips them after a configuration
            // change. The fragment hook runs before the view model's own hook.
            if (isFirstCreate) {
                this@BaseFragment.onFirstCreate()
                onFirstCreate()
                isFirstCreate = false
            }
        }
    }

    protected open fun onFirstCreate() {
        /* override if need to do something on fragment's first creation */
    }

    protected open fun onImageReceived(file: File?) {
        /* override to use something on image received from camera or gallery */
    }

    override fun onResume() {
        super.onResume()
        viewModel.run {
            // Shows an alert still pending in the view model, then sets it to null so it is not
            // shown again.
            alertMessage.value?.let {
                this@BaseFragment.showAlert(it)
                alertMessage.value = null
            }
        }
    }

    override fun showAlert(text: String?) {
        baseCallback?.showAlert(text)
    }

    /**
     * Tags the fragment with its class name and uses that name as the back stack name, so two
     * fragments of one class share a tag. `executePendingTransactions` makes the replacement take
     * effect before the fragment is returned.
     */
    protected fun <T : Fragment> replaceFragment(fragment: T, containerId: Int, needToAddToBackStack: Boolean = true): T {
        hideKeyboard()

        val fragmentTag = fragment::class.java.name
        childFragmentManager.apply {
            beginTransaction()
                .replace(containerId, fragment, fragmentTag)
                .apply { if (needToAddToBackStack) addToBackStack(fragmentTag) }
                .commit()
            executePendingTransactions()
        }
        return fragment
    }

    /**
     * Returns the first argument that implements `T`, in argument order; nulls are skipped.
     */
    protected inline fun <reified T> bindInterfaceOrThrow(vararg objects: Any?): T =
        objects.filterIsInstance<T>().firstOrNull() ?: throw NotImplementedInterfaceException(T::class.java)

    protected fun pressBack() = activity?.onBackPressed()

    override fun showProgress() {
        baseCallback?.showProgress()
    }

    override fun hideProgress() {
        baseCallback?.hideProgress()
    }

    override fun showSnackBar(
        @StringRes text: Int,
        @StringRes buttonText: Int,
        actionFun: (View.() -> Unit)?,
        duration: Int
    ) {
        baseCallback?.showSnackBar(text, buttonText, actionFun, duration)
    }

    override fun showSnackBar(rootView: View, text: Int, buttonText: Int, actionFun: (View.() -> Unit)?, duration: Int) {
        baseCallback?.showSnackBar(rootView, text, buttonText, actionFun, duration)
    }

    override fun showSnackBar(text: String, buttonText: Int, actionFun: (View.() -> Unit)?, duration: Int) {
        baseCallback?.showSnackBar(text, buttonText, actionFun, duration)
    }

    override fun showSnackBar(rootView: View, text: String, buttonText: Int, actionFun: (View.() -> Unit)?, duration: Int) {
        baseCallback?.showSnackBar(rootView, text, buttonText, actionFun, duration)
    }

    override fun showNoAccessMessage() {
        baseCallback?.showNoAccessMessage()
    }

    protected open fun processLocation(location: DetailedLocation) {
        /* override to handle the location chosen in the place picker */
    }

    protected fun willBeImplementedSoon() {
        showAlert("Will be Implemented soon")
    }

    protected fun openPlacePicker(gps: LatLng?) {
        try {
            // Does not start the picker while detached. Request code 144 must match the check in
            // `onActivityResult`.
            activity ?: return
            PickerActivity.startPickerForResult(this, 144, gps)
        } catch (e: Exception) {
            // Any exception from starting the picker is logged and shown as the `google_error`
            // alert.
            Logger.printStackTrace(e)
            showAlert(getStringApp(R.string.google_error))
        }
    }

    protected fun askForGPSPermission() {
        // Below API 23 nothing is requested, so no permission callback runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), 143
            )
        }
    }

    protected fun setupTextViewLongClick(): Unit? =
        (view as? ViewGroup)?.let { parent: ViewGroup -> parent.doWithAll(TextView::class) { it.setOnLongClickListener(this) } }

    override fun onLongClick(view: View): Boolean {
        (view as? TextView)?.let { textView ->
            val text = textView.text
            // Copies the text to the clipboard, then uses the `copied` string as a format pattern
            // with the text as its argument.
            requireContext().copyToBuffer(text)
            Toast.makeText(
                requireContext(),
                java.lang.String.format(getString(R.string.copied), text),
                Toast.LENGTH_SHORT
            ).show()
        } ?: return false
        return true
    }

    protected open fun onGPSPermissionGranted() {
        /* override to use if gps permission granted */
    }

    protected open fun onAnyGPSPermission() {
        /* override to use if gps permission granted or denied */
    }

    protected open fun onGPSPermissionDenied() {
        /* override to use if gps permission denied */
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            143 -> {
                // Runs before either outcome, so it is called whether the permission was granted
                // or denied.
                onAnyGPSPermission()

                // One grant is enough. For example, coarse granted and fine denied counts as
                // granted. An empty result array counts as denied.
                if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                    onGPSPermissionGranted()
                } else {
                    onGPSPermissionDenied()
                }
            }
            146 -> {
                // Every permission must be granted. Note that `all` on an empty result array is
                // true, so an empty result takes the granted branch.
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    onCameraPermissionGranted()
                } else {
                    onCameraPermissionDenied()
                }
            }
            147 -> {
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    onGalleryPermissionGranted()
                } else {
                    onGalleryPermissionDenied()
                }
            }
        }
    }

    protected fun checkGpsPermissionsAndInvokeOrRequest(action: () -> Unit = { onGPSPermissionGranted() }) {
        // A missing activity is treated as not granted, so the permission is requested. Below API
        // 23 the action runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(activity?.isGpsPermissionGranted() ?: false)) {
            askForGPSPermission()
        } else {
            action.invoke()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from code 144 is read as a place. A non-OK 144 result goes to the
        // image handler, which clears `imagePath`.
        if (requestCode == 144 && resultCode == Activity.RESULT_OK) {
            val place = PickerActivity.getLocation(data)
            place?.let { processLocation(it) }
        } else {
            onImageActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onImageActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        // Any non-OK result, including one for an unrelated request code, clears the pending image
        // path.
        if (resultCode != Activity.RESULT_OK) {
            imagePath = null
            return
        }

        when (requestCode) {
            // Camera result: the image is read from the path set in `openCamera`.
            148 -> processImage(true)
            149 -> {
                imageReturnedIntent ?: return
                val uri = imageReturnedIntent.data ?: return

                // `context!!` requires the fragment to be attached. The gallery URI is turned into
                // a file path before processing.
                imagePath = FilePickerHelper.getSmartFilePath(context!!, uri)
                processImage()
            }
        }
    }

    private fun processImage(isFromCamera: Boolean = false) {
        // When no path is set, `onImageReceived` is not called at all.
        val uri = imagePath?.let { Uri.parse(it) }
        uri?.let {
            val file = FilePickerHelper.checkIsImageValidAndCompress(this, it)
            // After a camera shot, the original file is removed once the compressed file exists.
            // The compressed result, which may be null, is passed to `onImageReceived`.
            if (isFromCamera) FilePickerHelper.removeFile(it)
            onImageReceived(file)
        }
    }

    protected fun requestImageDialog() {
        showAlertDialog(
            cancelable = true,
            listRes = R.array.image_providers,
            onListAction = {
                when (it) {
                    // Indices follow the order of `R.array.image_providers`: 0 is the gallery and
                    // 1 is the camera.
                    0 -> checkPermissionsForGallery()
                    1 -> checkPermissionsForCamera()
                }
            }
        )
    }

    private fun checkPermissionsForCamera() {
        // The camera needs both the camera and storage permissions; a denied request comes back as
        // code 146.
        checkPermissionsAndInvokeOrRequest(
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            146
        ) { onCameraPermissionGranted() }
    }

    private fun checkPermissionsForGallery() {
        // The gallery needs only storage access; a denied request comes back as code 147.
        checkPermissionAndInvokeOrRequest(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, 147
        ) { onGalleryPermissionGranted() }
    }

    protected open fun onCameraPermissionGranted() {
        openCamera()
    }

    protected open fun onGalleryPermissionGranted() {
        openGallery()
    }

    protected open fun openCamera() {
        val imageFile = FilePickerHelper.getImageFile(true)
        // Stored before the camera starts, so the code-148 result handler and the saved state can
        // find the file.
        imagePath = imageFile.absolutePath
        FilePickerHelper.pickImageFromCamera(this, imageFile, 148)
    }

    protected open fun openGallery() {
        // Code 149 routes the picked image to the gallery branch of `onImageActivityResult`.
        startActivityForResult(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            149
        )
    }

    protected open fun onCameraPermissionDenied() {
        // A denial leads to a dialog whose OK button opens the app settings.
        openSettingsDialog(getString(R.string.camera_required))
    }

    protected open fun onGalleryPermissionDenied() {
        openSettingsDialog(getString(R.string.gallary_required))
    }

    private fun openSettingsDialog(message: String) {
        showAlertDialog(
            message = message,
            onPositiveAction = { openAppSettings() },
            positiveButtonRes = R.string.ok_uppercase,
            negativeButtonRes = R.string.cancel
        )
    }

    private fun checkPermissionAndInvokeOrRequest(permission: String, requestCode: Int, action: () -> Unit) {
        // Same check-then-request pattern for a single permission. A missing activity counts as
        // not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(activity?.isPermissionGranted(permission) ?: false)) {
            requestPermissions(arrayOf(permission), requestCode)
        } else {
            action.invoke()
        }
    }

    private fun checkPermissionsAndInvokeOrRequest(
        permissions: List<String>, requestCode: Int, action: () -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(activity?.isPermissionsGranted(permissions) ?: false)) {
            requestPermissions(permissions.toTypedArray(), requestCode)
        } else {
            action.invoke()
        }
    }

    protected fun invokeIfCanAccepted(withDebounce: Boolean = true, invoke: () -> Unit) {
        // While locked, calls are dropped. The lock is set before `invoke` runs, so a nested call
        // made inside `invoke` is also dropped. With `withDebounce` false, the call runs without
        // locking but is still blocked by an earlier lock.
        if (canBeClicked) {
            if (withDebounce) debounceClick()
            invoke.invoke()
        }
    }

    private fun debounceClick() {
        canBeClicked = false
        // The timer runs on the io scheduler and its result is delivered on the main thread. The
        // flag is cleared after `DEFAULT_UI_DELAY` (1000 ms). The timer is added to the composite
        // so that `onDestroy` can dispose it.
        Single.timer(DEFAULT_UI_DELAY, TimeUnit.MILLISECONDS, Schedulers.io())
            .transformIoToMain()
            .subscribe(BiConsumer { _, _ -> canBeClicked = true })
            .addRxSubscription()
    }

    /**
     * Permission queries answer from the delegate's `permissions` list set through the property
     * above.
     */
    override fun hasAllPermissions(vararg permissionsToCheck: String): Boolean =
        permissionManagerDelegate.hasAllPermissions(*permissionsToCheck)

    override fun hasAtLeastOneOfPermissions(vararg permissionsToCheck: String): Boolean =
        permissionManagerDelegate.hasAtLeastOneOfPermissions(*permissionsToCheck)

    override fun hasPermissionForProductInstallation(): Boolean =
        permissionManagerDelegate.hasPermissionForProductInstallation()

    override fun hasPermissionToSeeProducts(): Boolean =
        permissionManagerDelegate.hasPermissionToSeeProducts()

}
