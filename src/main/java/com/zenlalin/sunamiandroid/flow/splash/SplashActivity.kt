/*
 * Runs the startup screen: it shows progress until SplashViewModel posts a logged-in flag, then
 * opens either the main flow or sign-in and finishes itself. Observing loggedInLiveData is what
 * starts the view model's version and login checks. showCanUpdateDialog offers a store link, which
 * closes the app flow, or a cancel action that resumes the login check so navigation still
 * happens.
 */
package com.zenlalin.sunamiandroid.flow.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.BaseActivity
import com.zenlalin.sunamiandroid.flow.main.MainActivity
import com.zenlalin.sunamiandroid.flow.sign.SignActivity
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import org.jetbrains.anko.browse

class SplashActivity : BaseActivity<SplashViewModel>() {

    override val viewModelClass: Class<SplashViewModel> = SplashViewModel::class.java
    override val layoutId: Int = R.layout.activity_splash
    override val containerId: Int = -1
    /**
     * Observing this live data makes it active, which triggers the update check in
     * SplashViewModel. Null values are ignored, so only a definite true or false causes
     * navigation.
     */
    override val observeLiveData: SplashViewModel.() -> Unit = {
        loggedInLiveData.observe(this@SplashActivity, Observer { userIsLoggedIn ->
            if (userIsLoggedIn != null) {
                openNextFlow(userIsLoggedIn)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Progress is shown while the version and login checks are still running.
        showProgress()
    }

    private fun openNextFlow(userIsLoggedIn: Boolean) {
        if (userIsLoggedIn) {
            openMain()
        } else {
            openSignIn()
        }
    }

    private fun openMain() {
        MainActivity.start(this)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        // Finishing removes the splash screen from the back stack, so Back from the next screen
        // does not return here.
        finish()
    }

    private fun openSignIn() {
        SignActivity.start(this)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        finish()
    }

    override fun showCanUpdateDialog() {
        updateDialog.let {
            // A new dialog is built only when there is none or the previous one is no longer
            // showing, so repeated calls never stack dialogs.
            if (it == null || !it.isShowing) {
                val message = getString(R.string.can_update)
                updateDialog = showAlertDialog(message = message) {
                    setPositiveButton(R.string.go_to_market) { dialog, _ ->
                        browse("https://play.google.com/store/apps/details?id=com.zenlalin.sunamiandroid")
                        dialog.dismiss()
                        finish()
                    }
                    setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                        // Cancelling resumes the login check that was skipped when an update
                        // status was posted, so the user still reaches main or sign-in.
                        viewModel.checkLoggedUser()
                    }
                }
            }
        }
    }

    companion object {

        fun start(context: Context) {
            val starter = Intent(context, SplashActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(starter)
        }
    }
}
