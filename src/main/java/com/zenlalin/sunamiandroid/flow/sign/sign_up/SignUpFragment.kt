/*
 * Runs the sign-up screen, with email and password fields, a sign-up button, a Google button and a
 * text link, backed by a SignUpViewModel. Clicks pass through invokeIfCanAccepted and are routed
 * by view id. The sign-up button hands the raw field text to the view model, and a true value in
 * its signUpLiveData makes the fragment call openMain on the callback. The callback is resolved in
 * onAttach and cleared in onDetach. The password toggle listener is attached in onViewCreated and
 * detached in onDestroyView.
 */
package com.zenlalin.sunamiandroid.flow.sign.sign_up

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.BaseFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.sign.SignInCallback
import com.zenlalin.sunamiandroid.utils.AlphaTouchListener
import com.zenlalin.sunamiandroid.utils.PasswordToggleFocusListener
import com.zenlalin.sunamiandroid.utils.textStr
import com.zenlalin.sunamiandroid.utils.hideKeyboard

class SignUpFragment : BaseFragment<SignUpViewModel>(), View.OnClickListener {

    companion object {
        /**
         * An empty Bundle is set, so arguments is non-null even though no values are passed.
         */
        fun newInstance(): SignUpFragment {
            return SignUpFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override val viewModelClass = SignUpViewModel::class.java

    override val layoutId = R.layout.fragment_sign_up

    /**
     * Only a true value leads to openMain; false or null is ignored.
     */
    override val observeLiveData: (SignUpViewModel) -> Unit = {
        it.signUpLiveData.observe(this, Observer {
            if (true == it) onSignIn()
        })
    }

    /**
     * Holds a value only between onAttach and onDetach, so it is reached with safe calls.
     */
    private var callback: SignInCallback? = null

    private val alphaTouchListener = AlphaTouchListener()
    /**
     * Set in onViewCreated and read in onDestroyView, so it is only valid between those two calls.
     */
    private lateinit var passwordToggleListener: PasswordToggleFocusListener

    /**
     * If neither the parent fragment nor the context implements SignInCallback, attaching throws
     * NotImplementedInterfaceException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is taken from the parent fragment first, then from the host context
        callback = listOf(parentFragment, context).firstOrNull {
            it is SignInCallback
        }?.run {
            this as SignInCallback
        } ?: throw NotImplementedInterfaceException(SignInCallback::class.java)
    }

    override fun onDetach() {
        callback = null

        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.bSignUp).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.bGoogle).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tvSignInAnother).apply {
            setOnTouchListener(alphaTouchListener)
            setOnClickListener(this@SignUpFragment)
        }

        passwordToggleListener = PasswordToggleFocusListener(
            requireView().findViewById(R.id.tilPassword)
        ).apply {
            setToEditText(requireView().findViewById(R.id.etPassword))
        }

        // Checks for a true value already held when the view is built, so a sign-up that already
        // finished goes straight to openMain.
        viewModel.signUpLiveData.value?.run {
            if (true == this) {
                onSignIn()
            }
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so that requireView can still reach etPassword.
        passwordToggleListener.removeFromEditText(requireView().findViewById(R.id.etPassword))
        super.onDestroyView()
    }

    /**
     * Ids not listed in the when block do nothing.
     */
    override fun onClick(view: View) = invokeIfCanAccepted {
        when (view.id) {
            R.id.bGoogle -> loginGoogle()
            R.id.bSignUp -> signUp()
            R.id.tvSignInAnother -> openSignUp()
        }
    }


    /**
     * Triggered by the tvSignInAnother text and forwarded to the callback's openSignUp.
     */
    fun openSignUp() {
        hideKeyboard()
        callback?.openSignUp()
    }

    fun loginGoogle() {
        hideKeyboard()
        // Only shows an alert with a fixed message.
        showAlert("On Google Clicked")
    }

    fun signUp() {
        hideKeyboard()

        // Passes the unvalidated text of both fields, and the view model does the checking.
        viewModel.signUp(
            requireView().findViewById<AppCompatEditText>(R.id.etEmail).textStr,
            requireView().findViewById<AppCompatEditText>(R.id.etPassword).textStr
        )
    }


    private fun onSignIn() {
        callback?.openMain()
    }

}
