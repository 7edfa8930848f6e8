/*
 * Runs the Google sign-in screen. A click on the Google button revokes earlier access and starts
 * the Google account chooser. onActivityResult takes the returned account and passes its ID token
 * to SignInViewModel. When the view model's signInLiveData reports success, the fragment asks the
 * host SignInCallback to open the main screen. The callback is resolved in onAttach and cleared in
 * onDetach, and the GoogleSignInClient is built in onViewCreated, so the Google button does
 * nothing before the view exists.
 */
package com.zenlalin.sunamiandroid.flow.sign.sign_in

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.BaseFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.sign.SignInCallback
import com.zenlalin.sunamiandroid.utils.AlphaTouchListener
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.loggerTag
import com.zenlalin.sunamiandroid.utils.hideKeyboard
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class SignInFragment : BaseFragment<SignInViewModel>(), View.OnClickListener {

    private val alphaTouchListener = AlphaTouchListener()
    private var callback: SignInCallback? = null

    private var googleSignInClient: GoogleSignInClient? = null

    companion object {
        private const val GOOGLE_WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
        /**
         * onActivityResult matches this code to pick out the result of the Google chooser started
         * in loginGoogle.
         */
        private const val GOOGLE_SIGN_IN_REQUEST = 142

        fun newInstance() = SignInFragment().apply { arguments = Bundle() }
    }

    override val viewModelClass = SignInViewModel::class.java

    override val layoutId = R.layout.fragment_sign_in

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the context, so a parent that implements
        // SignInCallback wins over the activity; if neither does, attaching fails with an
        // exception, so callback is non-null while attached.
        callback = arrayOf(this.parentFragment, context).firstOrNull { x -> x is SignInCallback }
            ?.let { x -> x as SignInCallback }
            ?: throw NotImplementedInterfaceException(SignInCallback::class.java)
    }

    override fun onDetach() {
        // After detach every callback?. call below becomes a no-op instead of reaching the old
        // host.
        callback = null
        super.onDetach()
    }

    override val observeLiveData: SignInViewModel.() -> Unit = {
        signInLiveData.observeAndClear(viewLifecycleOwner) { onSignIn() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.bGoogle)
            .setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tvSignInAnother)
            .run {
                setOnTouchListener(alphaTouchListener)
                setOnClickListener(this@SignInFragment)
            }

        // A success value already held by the view model leads straight to openMain without
        // waiting for a new emission.
        if (viewModel.signInLiveData.value == true) onSignIn()

        // processAccount needs account.idToken, which Google only returns when requestIdToken is
        // set; without it every sign-in would end in the error alert.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(GOOGLE_WEB_CLIENT_ID)
            .requestIdToken(GOOGLE_WEB_CLIENT_ID)
            .requestEmail()
            .build()

        // activity!! throws if the fragment is not attached to an activity at this point.
        googleSignInClient = GoogleSignIn.getClient(activity!!, gso)
    }

    override fun onClick(view: View) {
        invokeIfCanAccepted {
            // Only the two views wired in onViewCreated are handled; any other id does nothing.
            when (view.id) {
                R.id.bGoogle -> loginGoogle()
                R.id.tvSignInAnother -> openSignInAnother()
            }
        }
    }

    private fun openSignUp() {
        hideKeyboard()
        callback?.openSignUp()
    }

    private fun openSignInAnother() {
        hideKeyboard()
        callback?.openSignInAnother()
    }

    private fun loginGoogle() {
        hideKeyboard()
        // Revoke first so the account chooser is shown every time
        googleSignInClient?.run {
            // addOnCompleteListener fires whether the revoke succeeded or failed, so the chooser
            // is launched in both cases.
            revokeAccess().addOnCompleteListener {
                startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST)
            }
        }

    }

    private fun onSignIn() {
        callback?.openMain()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left to super and ignored here.
        if (requestCode == GOOGLE_SIGN_IN_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            } else {
                // A non-OK result is still parsed: getResult either yields an account, which is
                // processed as usual, or throws an ApiException with the failure status code,
                // which is logged and shown as the error alert.
                try {
                    val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                    val account = task.getResult(ApiException::class.java)
                    account?.let(::processAccount) ?: showGoogleSignInError()

                } catch (e: ApiException) {
                    Logger.printStackTrace(e)
                    Logger.d(loggerTag, "signInResult:failed code=" + e.statusCode)
                    showGoogleSignInError()
                }
            }
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when the task failed; a null account also falls
            // through to the error alert.
            val account = completedTask.getResult(ApiException::class.java)
            account?.let(::processAccount) ?: showGoogleSignInError()
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Logger.printStackTrace(e)
            Logger.d(loggerTag, "signInResult:failed code=" + e.statusCode)
            showGoogleSignInError()
        }
    }

    private fun processAccount(account: GoogleSignInAccount) {
        Logger.e("google_token", "default_web_client_id = $GOOGLE_WEB_CLIENT_ID")
        // A present token starts the server sign-in in the view model; a null token shows the
        // error alert instead.
        account.idToken?.also(viewModel::signInGoogle) ?: showGoogleSignInError()
    }

    private fun showGoogleSignInError() {
        showAlert(getString(R.string.google_sign_in_error))
    }
}
