/*
 * Shows a voucher code passed in through fragment arguments, with a caption picked by the code's
 * type, and a button that leaves the screen. newInstance writes the code and type into the
 * arguments Bundle under the companion keys. The lazy properties read them back on first use, so
 * the fragment has to be built through newInstance for the values to appear. No live data is
 * observed.
 */
package com.zenlalin.sunamiandroid.flow.main.voucher_code

import android.os.Bundle
import android.view.View

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils

import kotlinx.android.synthetic.main.fragment_voucher_code.*

class VoucherCodeFragment : BaseToolbarFragment<VoucherCodeViewModel>() {

    override val screenTitle: String = R.string.voucher_code.getStringApp()
    override val viewModelClass = VoucherCodeViewModel::class.java
    override val layoutId: Int = R.layout.fragment_voucher_code

    override val observeLiveData: (VoucherCodeViewModel) -> Unit = {

    }

    // Read once, on first access. A missing Bundle or key gives an empty string, so the code view
    // is left blank rather than set to null.
    private val voucherCode by lazy { arguments?.getString(EXTRA_CODE, "") ?: "" }
    // Missing arguments fall back to USUAL_VOUCHER_CODE.
    private val codeType by lazy { arguments?.getInt(EXTRA_CODE_TYPE, USUAL_VOUCHER_CODE) ?: USUAL_VOUCHER_CODE }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvCodeDesc.text = getString(descriptionTexRes)
        tvCode.text = voucherCode
        bNext.setOnClickListener {
            // Leaves through the host activity's back handling instead of removing the fragment
            // itself. If the fragment is detached and activity is null, nothing happens.
            activity?.onBackPressed()
        }
    }

    // Maps the type to its caption. For example, codeType 1 gives bonus_code_is, and an unknown
    // value such as 5 gets the same caption as 0.
    private val descriptionTexRes: Int
        get() = when(codeType) {
            USUAL_VOUCHER_CODE -> R.string.voucher_code_is
            BONUS_VOUCHER_CODE -> R.string.bonus_code_is
            INFINITE_VOUCHER_CODE -> R.string.infinite_code_is
            else -> R.string.voucher_code_is
        }

    companion object {

        const val USUAL_VOUCHER_CODE = 0
        const val BONUS_VOUCHER_CODE = 1
        const val INFINITE_VOUCHER_CODE = 2

        /**
         * Private keys used both by newInstance when writing and by the lazy readers above.
         */
        private val EXTRA_CODE = MiscellaneousUtils.getExtra("EXTRA_VOUCHER_CODE")
        private val EXTRA_CODE_TYPE = MiscellaneousUtils.getExtra("EXTRA_CODE_TYPE")

        /**
         * Any Int is stored as given; values outside 0 to 2 are shown with the usual caption.
         */
        fun newInstance(code: String, codeType: Int = USUAL_VOUCHER_CODE): VoucherCodeFragment {
            val fragment = VoucherCodeFragment()
            fragment.arguments = Bundle().also {
                it.putString(EXTRA_CODE, code)
                it.putInt(EXTRA_CODE_TYPE, codeType)
            }
            return fragment
        }

    }
}
