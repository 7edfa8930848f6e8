/*
 * Collects a duration and a reason for one product, asks the view model to generate a bonus code,
 * and passes the result to whichever parent fragment or host context implements
 * GenerateBonusCodeCallback. The product id arrives through the arguments bundle that newInstance
 * sets. onAttach resolves the callback before the view exists, and onDetach clears it, so a result
 * that arrives after detaching is dropped.
 */
package com.zenlalin.sunamiandroid.flow.main.bonus_code_generate

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.textStr
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.google.android.material.textfield.TextInputEditText

class GenerateBonusCodeFragment : BaseToolbarFragment<GenerateBonusCodeViewModel>(), View.OnClickListener {

    private var callback: GenerateBonusCodeCallback? = null
    /**
     * Falls back to an empty id when no arguments were set, for example when the fragment was
     * created without newInstance.
     */
    private val productId: String by lazy { arguments?.getString(EXTRA_ID, "") ?: "" }
    override val layoutId = R.layout.fragment_generate_bonus_code
    override val viewModelClass = GenerateBonusCodeViewModel::class.java
    override val screenTitle = getStringApp(R.string.generate_bonus_voucher_code)
    /**
     * Null values are ignored, and each non-null code is passed on to the callback.
     */
    override val observeLiveData: (GenerateBonusCodeViewModel) -> Unit = { viewModel ->
        viewModel.bonusCodeLiveData.observe(this, Observer { bonusCode ->
            if (bonusCode != null) {
                onBonusCodeGenerated(bonusCode)
            }
        })
    }

    companion object {
        private val EXTRA_ID = MiscellaneousUtils.getExtra("EXTRA_PRODUCT_ID")
        fun newInstance(productId: String): GenerateBonusCodeFragment {
            val fragment = GenerateBonusCodeFragment()
            val args = Bundle()
            args.putString(EXTRA_ID, productId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the host context, so a parent that implements the
        // interface takes precedence. Attaching throws if neither implements it.
        callback = listOf(parentFragment, context).find { it is GenerateBonusCodeCallback }
            ?.let { it as GenerateBonusCodeCallback }
            ?: throw NotImplementedInterfaceException(GenerateBonusCodeCallback::class.java)
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClickListenerToViews(view.findViewById<Button>(R.id.bNext))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bNext -> generateBonusCode()
        }
    }

    private fun generateBonusCode() {
        viewModel.tryToGenerateBonusCode(
            duration = requireView().findViewById<TextInputEditText>(R.id.etDuration).textStr.toIntOrNull() ?: 0,
            reason = requireView().findViewById<TextInputEditText>(R.id.etMessage).textStr,
            productId = productId
        )
    }

    private fun onBonusCodeGenerated(bonusCode: String) {
        callback?.showBonusCode(bonusCode)
    }
}
