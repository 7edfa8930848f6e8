/*
 * Base class for activities that shows a layout, binds the activity-scoped view model and reacts
 * to its shared LiveData: progress toggles a progress group, alert messages open dialogs, and
 * update statuses open update dialogs. Subclass observers are registered after these. Fragments
 * are swapped into one container, and back presses go first to the current fragment and then, on
 * the root screen, to an optional exit confirmation. Pending alert and update values are handled
 * again on each resume. An alert is cleared after it is shown, and updateDialog keeps a second
 * update dialog from stacking.
 */
package com.zenlalin.sunamiandroid.flow.base

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.back_press_processor.BackPressProcessor
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.flow.dialog.StandardDialog
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionManagerDelegate
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionsManager
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.hideKeyboard
import com.zenlalin.sunamiandroid.utils.getNotEmptyOrNull
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import com.zenlalin.sunamiandroid.version_check.enums.UpdateStatus
import com.google.android.material.snackbar.Snackbar
import org.jetbrains.anko.browse
import org.jetbrains.anko.find

abstract class BaseActivity<ViewModelType : BaseViewModel> : AppCompatActivity(), BaseAacView, BaseCallback,
    PermissionsManager by PermissionManagerDelegate() {

    companion object {
        /**
         * containerId value for activities that host no fragments; replaceFragment then only logs
         * and returns the fragment it was given.
         */
        const val NO_CONTAINER = -1
    }

    protected abstract val layoutId: Int
    protected abstract val containerId: Int

    /**
     * Called once, from onCreate, with the view model after the base observers are attached.
     */
    protected abstract val observeLiveData: (viewModel: ViewModelType) -> Unit

    /**
     * When false and the back stack is empty, back shows an exit confirmation instead of leaving;
     * confirming sets it true.
     */
    protected open var isBackPressAllowed = true

    /**
     * Created on first access, which is observeBaseLiveData in onCreate. The provider scopes it to
     * this activity, so it outlives configuration changes.
     */
    protected val viewModel: ViewModelType by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(viewModelClass) }

    protected val loggerTag: String = this::class.java.simpleName
    /**
     * Last update dialog shown; both update dialogs check isShowing on it so only one is open at a
     * time.
     */
    protected open var updateDialog: AlertDialog? = null

    abstract val viewModelClass: Class<ViewModelType>

    /**
     * Looked up on first showProgress or hideProgress, after setContentView; stays null if the
     * layout has no such group, and the calls then do nothing.
     */
    private val gProgress: Group? by lazy(LazyThreadSafetyMode.NONE) { findViewById<Group?>(R.id.gProgress) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        observeBaseLiveData()

        // Tints the spinner with the accent colour, only if the layout has one.
        findViewById<ProgressBar?>(R.id.pbProgress)?.apply {
            indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.colorAccent
                ), PorterDuff.Mode.MULTIPLY
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // The message is cleared to null after showing, so this check and the observer never
        // display the same text twice.
        viewModel.alertMessage.value?.let {
            showAlert(it)
            viewModel.alertMessage.value = null
        }

        // Re-run on every resume, so a required update keeps prompting; the dialog methods skip
        // while one is already showing.
        viewModel.updateStatusLiveData.value?.let { processStatusUpdate(it) }
    }

    private fun observeBaseLiveData() {
        viewModel.apply {
            progressLiveData.observe(this@BaseActivity, Observer {
                it?.let {
                    if (it) this@BaseActivity.showProgress() else this@BaseActivity.hideProgress()
                }
            })

            alertMessage.observe(this@BaseActivity, Observer {
                it?.let {
                    this@BaseActivity.showAlert(it)
                    viewModel.alertMessage.value = null
                }
            })

            updateStatusLiveData.observe(this@BaseActivity, Observer {
                it?.let { status -> processStatusUpdate(status) }
            })

            // Subclass observers come after the base ones.
            observeLiveData(this)
        }
    }

    protected fun <FragmentType : Fragment> replaceFragment(
        fragment: FragmentType, needToAddToBackStack: Boolean = true
    ): FragmentType {

        // With containerId == -1 no transaction is made, but the same fragment is still returned,
        // so callers cannot tell it was not shown.
        if (containerId == NO_CONTAINER) {
            Logger.d(loggerTag, "No container for fragment")
            return fragment
        }

        hideKeyboard()

        // The class name is the tag, so two fragments of the same class share a tag and a back
        // stack name.
        val tag = fragment::class.java.name

        with(supportFragmentManager.beginTransaction()) {
            replace(containerId, fragment, tag)
            // Without a back stack entry, back will not return to the replaced fragment.
            if (needToAddToBackStack) addToBackStack(tag)
            // commit() only schedules the transaction, so the returned fragment is not yet
            // attached.
            commit()
        }

        return fragment
    }

    override fun showAlert(text: String?) {
        // A null result from getNotEmptyOrNull shows no dialog.
        text.getNotEmptyOrNull()?.let {
            showAlertDialog(message = it, cancelable = true, positiveButtonRes = R.string.ok_uppercase)
        }
    }

    override fun showSnackBar(
        @StringRes text: Int, buttonText: Int, actionFun: ((View) -> Unit)?, duration: Int
    ) {
        // The overloads all end in the View-and-String version; the default root is the window
        // content view.
        showSnackBar(find<View>(android.R.id.content), getString(text), buttonText, actionFun, duration)
    }

    override fun showSnackBar(
        rootView: View,
        @StringRes text: Int,
        buttonText: Int,
        actionFun: ((View) -> Unit)?,
        duration: Int
    ) {
        showSnackBar(rootView, getString(text), buttonText, actionFun, duration)
    }

    override fun showSnackBar(text: String, buttonText: Int, actionFun: ((View) -> Unit)?, duration: Int) {
        showSnackBar(find<View>(android.R.id.content), text, buttonText, actionFun, duration)
    }

    override fun showSnackBar(
        rootView: View, text: String, buttonText: Int, actionFun: ((View) -> Unit)?, duration: Int
    ) {
        val snackbar = Snackbar.make(rootView, text, duration)
        hideKeyboard()

        snackbar.setDuration(duration)

        // Without actionFun no button is added and buttonText is ignored.
        actionFun?.let { action ->
            snackbar.setAction(buttonText) {
                action(it)
            }
        }

        snackbar.show()
    }

    override fun showProgress() {
        gProgress?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        gProgress?.visibility = View.GONE
    }

    override fun onBackPressed() {
        hideKeyboard()

        with(getCurrentFragment()) {
            // The current fragment gets the first chance to consume the back press
            if (this !is BackPressProcessor || !this.onBackPressed()) {
                if (isLastFragment() && !isBackPressAllowed) {
                    showLeavingDialog()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    private fun showDialog(message: String) {
        StandardDialog.newInstance(message).show(supportFragmentManager, "StandardDialog")
    }

    private fun getCurrentFragment() = supportFragmentManager.findFragmentById(containerId)

    /**
     * True when the container's fragment has no back stack entries beneath it, i.e. it is the root
     * screen.
     */
    protected fun isLastFragment() = supportFragmentManager.backStackEntryCount <= 0

    private fun showLeavingDialog() {
        showAlertDialog(
            message = getString(R.string.would_you_like_to_exit),
            positiveButtonRes = R.string.yes,
            onPositiveAction = {
                isBackPressAllowed = true
                onBackPressed()
            },
            negativeButtonRes = R.string.no
        )
    }

    protected fun willBeImplementedSoon() {
        showAlert("Will be Implemented soon")
    }

    protected open fun processStatusUpdate(status: UpdateStatus) {
        // Any other status is ignored.
        when (status) {
            UpdateStatus.NEED_UPDATE -> showNeedUpdateDialog()
            UpdateStatus.CAN_BE_UPDATED -> showCanUpdateDialog()
            else -> {
            }
        }
    }

    protected open fun showNeedUpdateDialog() {
        // A null updateDialog counts as not showing.
        if (!(updateDialog?.isShowing ?: false)) {
            // Both buttons finish the activity, and going to the market opens the store page
            // first, so the user cannot keep using this screen.
            updateDialog = showAlertDialog(
                message = getString(R.string.need_update),
                additionalBuilderBlock = {
                    setPositiveButton(R.string.go_to_market) { d, _ ->
                        browse("https://play.google.com/store/apps/details?id=com.zenlalin.sunamiandroid")
                        d.dismiss()
                        finish()
                    }.setNegativeButton(R.string.close_app) { d, _ ->
                        d.dismiss()
                        finish()
                    }
                }
            )
        }
    }

    protected open fun showCanUpdateDialog() {
        if (!(updateDialog?.isShowing ?: false)) {
            updateDialog = showAlertDialog(
                message = getString(R.string.can_update),
                additionalBuilderBlock = {
                    setPositiveButton(R.string.go_to_market) { d, _ ->
                        browse("https://play.google.com/store/apps/details?id=com.zenlalin.sunamiandroid")
                        d.dismiss()
                        finish()
                    }.setNegativeButton(R.string.cancel) { d, _ ->
                        viewModel.updateStatusLiveData.value = UpdateStatus.NOT_NEED_UPDATE
                        d.dismiss()
                    }
                }
            )
        }
    }

    override fun showNoAccessMessage() {
        // Confirming closes this activity.
        showAlertDialog(
            message = getString(R.string.no_app_access),
            additionalBuilderBlock = {
                setPositiveButton(R.string.ok_uppercase) { d, _ ->
                    d.dismiss()
                    finish()
                }
            }
        )
    }
}
