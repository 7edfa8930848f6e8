/*
 * Drives the alternative sign-in screen, which offers an email and password form and also takes a
 * Google sign-in result. It sends both kinds of input to SignInAnotherViewModel and reacts only to
 * the view model's signInLiveData: when it holds true, onSignIn asks the SignInCallback to open
 * the main screen. The callback is resolved when the fragment is attached and dropped when it is
 * detached. The password toggle listener is bound to the view between onViewCreated and
 * onDestroyView.
 */
package com.zenlalin.sunamiandroid.flow.sign.sign_in_another_way

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.lifecycle.Observer

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.BaseFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.sign.SignInCallback
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.PasswordToggleFocusListener
import com.zenlalin.sunamiandroid.utils.loggerTag
import com.zenlalin.sunamiandroid.utils.textStr
import com.zenlalin.sunamiandroid.utils.hideKeyboard
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class SignInAnotherFragment : BaseFragment<SignInAnotherViewModel>(), View.OnClickListener {

	/**
	 * Set in onAttach and cleared in onDetach, so a sign-in reported after detaching is ignored by
	 * the safe call in onSignIn.
	 */
	private var callback: SignInCallback? = null

	private lateinit var passwordToggleListener: PasswordToggleFocusListener

	override val viewModelClass: Class<SignInAnotherViewModel> =
		SignInAnotherViewModel::class.java

	override val layoutId: Int = R.layout.fragment_sign_in_another

	/**
	 * A value of false or null is ignored; only true leads to navigation.
	 */
	override val observeLiveData: (SignInAnotherViewModel) -> Unit = { viewModel ->
		viewModel.signInLiveData.observe(this, Observer {
			if (it == true) onSignIn()
		})
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The callback may be provided by the parent fragment or by the host context
		callback = arrayOf(parentFragment, context)
			.filterIsInstance(SignInCallback::class.java)
			.firstOrNull()
		// The parent fragment is checked before the context, so it wins when both implement the
		// interface; attaching fails if neither does.
		if (callback == null) throw NotImplementedInterfaceException(SignInCallback::class.java)
	}

	override fun onDetach() {
		callback = null
		super.onDetach()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		passwordToggleListener = PasswordToggleFocusListener(requireView().findViewById(R.id.tilPassword))
		passwordToggleListener.setToEditText(requireView().findViewById(R.id.etPassword))
		// Handles a success already stored in the view model before this view existed, such as
		// after the view is recreated.
		if (viewModel.signInLiveData.value == true) onSignIn()
		requireView().findViewById<Button>(R.id.bSignIn).setOnClickListener(this)
	}

	override fun onDestroyView() {
		passwordToggleListener.removeFromEditText(requireView().findViewById(R.id.etPassword))
		super.onDestroyView()
	}

	/**
	 * Only the sign-in button's id is matched; clicks from any other view do nothing.
	 */
	override fun onClick(view: View) = invokeIfCanAccepted {
		when (view.id) {
			R.id.bSignIn -> signIn()
		}
	}

	private fun signIn() {
		hideKeyboard()
		// Text is read at click time and sent without checks here, because validation happens in
		// the view model.
		viewModel.signIn(requireView().findViewById<EditText>(R.id.etEmail).textStr,
			requireView().findViewById<EditText>(R.id.etPassword).textStr)
	}

	private fun onSignIn() {
		callback?.openMain()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// Only results with request code 142 are read as a Google sign-in; other results go only
		// to the superclass.
		if (requestCode == 142) {
			val task = GoogleSignIn.getSignedInAccountFromIntent(data)
			handleSignInResult(task)
		}
	}

	private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
		try {
			// A failed task makes getResult throw ApiException, and a missing account shows the
			// same generic alert.
			val account = completedTask.getResult(ApiException::class.java)

			if (account != null) {
				processAccount(account)
			} else {
				showAlert(getString(R.string.something_went_wrong))
			}
		} catch (e: ApiException) {
			// The ApiException status code indicates the detailed failure reason.
			Logger.d(loggerTag, "signInResult:failed code=" + e.statusCode)
			showAlert(getString(R.string.something_went_wrong))
		}
	}

	private fun processAccount(account: GoogleSignInAccount) {
		viewModel.signInGoogle(account)
	}

	companion object {

		fun newInstance(): SignInAnotherFragment = SignInAnotherFragment().apply {
			// The arguments bundle is empty; no extras are passed.
			arguments = Bundle().apply { }
		}
	}
}
