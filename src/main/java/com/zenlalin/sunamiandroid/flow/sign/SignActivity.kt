/*
 * Hosts the sign flow. It opens on sign-in and swaps in sign-up, alternative sign-in, company
 * selection and privacy policy fragments through the callbacks those screens call. When the flow
 * is done it hands over to the main activity. Stored preferences decide the exit: a company must
 * be selected and the policy accepted before the main screen opens. Declining the policy logs out
 * through the view model and resets the stack to sign-in.
 */
package com.zenlalin.sunamiandroid.flow.sign

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.SunamiContract
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.BaseActivity
import com.zenlalin.sunamiandroid.flow.common.privacy_policy.PrivacyPolicyCallback
import com.zenlalin.sunamiandroid.flow.common.privacy_policy.PrivacyPolicyFragment
import com.zenlalin.sunamiandroid.flow.main.MainActivity
import com.zenlalin.sunamiandroid.flow.main.flow.FlowHolder
import com.zenlalin.sunamiandroid.flow.main.flow.FlowHolderDelegate
import com.zenlalin.sunamiandroid.flow.main.flow.MainFlow
import com.zenlalin.sunamiandroid.flow.sign.select_company.SelectCompanyCallback
import com.zenlalin.sunamiandroid.flow.sign.select_company.SelectCompanyFragment
import com.zenlalin.sunamiandroid.flow.sign.sign_in.SignInFragment
import com.zenlalin.sunamiandroid.flow.sign.sign_in_another_way.SignInAnotherFragment
import com.zenlalin.sunamiandroid.flow.sign.sign_up.SignUpCallback
import com.zenlalin.sunamiandroid.flow.sign.sign_up.SignUpFragment
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.utils.hideKeyboard

import kotlinx.android.synthetic.main.activity_sign.*

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class SignActivity : BaseActivity<SignViewModel>(), SignInCallback, SignUpCallback,
  PrivacyPolicyCallback, SelectCompanyCallback, FlowHolder by FlowHolderDelegate(),
  KodeinAware by AppKodeinAwareDelegate {

  override val viewModelClass = SignViewModel::class.java
  override val layoutId: Int = R.layout.activity_sign
  override val containerId: Int = R.id.vContainer

  override val observeLiveData: (SignViewModel) -> Unit = {}

  private val preferencesManager: PreferencesManager by instance()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Only on a fresh start. After recreation the fragment manager restores the existing
    // fragments, so adding sign-in again would put a duplicate on top.
    savedInstanceState ?: openSignIn()
    // Marks that no main flow is active while the user signs in; the value is held by
    // FlowHolderDelegate.
    currentFlow = MainFlow.NONE
    tvVersion.text = SunamiContract.APP_VERSION_DISPLAYING
  }

  private fun openSignIn() {
    // No back-stack entry, so pressing back on sign-in leaves the activity instead of showing an
    // empty container.
    replaceFragment(SignInFragment.newInstance(), needToAddToBackStack = false)
  }

  override fun openSignUp() {
    hideKeyboard()
    replaceFragment(SignUpFragment.newInstance(), needToAddToBackStack = true)
  }

  override fun openMain() {
    hideKeyboard()
    // Checked in order. For example, with a company selected but the policy not accepted, the
    // policy screen opens; the main activity starts only when both flags are true.
    when {
      !preferencesManager.isCompanySelected -> openCompanySelect()
      !preferencesManager.isPrivacyPolicyAccepted -> openPrivacyPolicy()
      else -> openMainScreen()
    }
  }

  private fun openCompanySelect() {
    replaceFragment(SelectCompanyFragment.newInstance())
  }

  private fun openPrivacyPolicy() {
    replaceFragment(PrivacyPolicyFragment.newInstance())
  }

  override fun onPolicyCancelled() {
    viewModel.provideLogout()
    // Pops every back-stack entry, so earlier screens such as sign-up can't be reached by back
    // once sign-in reappears.
    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    openSignIn()
  }

  private fun openMainScreen() {
    MainActivity.start(this)
    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    // Finishing removes the sign flow, so back from the main screen doesn't return here.
    finish()
  }

  override fun onPolicyAccepted() {
    // Saved before leaving, so a later openMain skips the policy screen.
    preferencesManager.isPrivacyPolicyAccepted = true
    openMainScreen()
  }

  override fun openSignInAnother() {
    hideKeyboard()
    replaceFragment(SignInAnotherFragment.newInstance(), needToAddToBackStack = true)
  }

  companion object {

    /**
     * Starts the sign flow as the only activity in a fresh task, dropping the activities already
     * there.
     */
    fun start(context: Context) {
      Intent(context, SignActivity::class.java).also {
        // CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK.
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(it)
      }
    }
  }
}
