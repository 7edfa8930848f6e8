/*
 * Takes a cash amount for one customer, asks the user to confirm it, and passes the amount and the
 * customer id to the view model's makePayment. The host is found in onAttach, first as the parent
 * fragment and then as the context. Once the view model publishes a result on voucherLiveData, the
 * host is either asked to close the screen or given the voucher code. employeeLiveData fills the
 * debt limit text on each emission, and onResume fills it again from the cached value. newInstance
 * puts the customer id into the arguments bundle, and the number watcher is valid only between
 * onViewCreated and onDestroyView.
 */
package com.zenlalin.sunamiandroid.flow.main.cash_payment

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.ThousandSeparatorWatcher
import com.zenlalin.sunamiandroid.utils.toStringFormatted
import com.zenlalin.sunamiandroid.utils.toClearDouble
import com.zenlalin.sunamiandroid.utils.round
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import com.zenlalin.sunamiandroid.utils.loadCircularImage
import com.zenlalin.sunamiandroid.utils.toStringOrEmpty
import com.zenlalin.sunamiandroid.utils.textStr

class CashPaymentFragment : BaseToolbarFragment<CashPaymentViewModel>(), View.OnClickListener {

    companion object {
        /**
         * newInstance and customerId both use this key, so the value written is the value read
         * back.
         */
        private val EXTRA_ID = MiscellaneousUtils.getExtra("EXTRA_CUSTOMER_ID")

        fun newInstance(id: String): CashPaymentFragment {
            return CashPaymentFragment().apply {
                val args = Bundle()
                args.putString(EXTRA_ID, id)
                arguments = args
            }
        }
    }

    //<editor-fold desc="Member variables">

    override val screenTitle: String = getStringApp(R.string.cash_payment)

    override val viewModelClass: Class<CashPaymentViewModel> = CashPaymentViewModel::class.java

    override val layoutId: Int = R.layout.fragment_cash_payment

    override val observeLiveData: CashPaymentViewModel.() -> Unit = {
        employeeLiveData.observe(viewLifecycleOwner, {
            it?.let { it1 -> validateCashPaymentInfo(it1) }
        })
        voucherLiveData.observe(viewLifecycleOwner, {
            it?.let { it1 -> showCode(it1) }
        })
    }

    /**
     * The id is read lazily on first use. A missing bundle or key gives an empty string, and that
     * string is passed to makePayment as is.
     */
    private val customerId: String by lazy {
        arguments?.getString(EXTRA_ID, "") ?: ""
    }

    /**
     * Assigned in onViewCreated and stopped in onDestroyView.
     */
    private lateinit var numberWatcher: ThousandSeparatorWatcher

    private var callback: CashPaymentCallback? = null

    //</editor-fold>

    //<editor-fold desc="Override functions">

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        // The parent fragment is checked before the context, so a parent that implements the
        // interface wins. If neither implements it, attaching fails with
        // NotImplementedInterfaceException.
        callback = listOf(parentFragment, context).find { it is CashPaymentCallback } as? CashPaymentCallback
            ?: run { throw NotImplementedInterfaceException(CashPaymentCallback::class.java) }
    }

    override fun onDetach() {
        // Once detached, the safe calls on callback from dialogs or late voucher results do
        // nothing.
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // make inputs format numbers
        numberWatcher =
            ThousandSeparatorWatcher(requireView().findViewById<AppCompatEditText>(R.id.etMoney))
        // setup views click listeners
        setOnClickListenerToViews(requireView().findViewById<AppCompatButton>(R.id.bCancel),
            requireView().findViewById<AppCompatButton>(R.id.bAccept)
        )
        // A hardware Enter key fires only on its ACTION_DOWN event. The soft keyboard's Done
        // arrives with a null event and is matched by actionId. Returning false leaves the default
        // action handling in place. Unlike the buttons, this path calls makeCashPayment without
        // invokeIfCanAccepted.
        requireView().findViewById<AppCompatEditText>(R.id.etMoney)
            .setOnEditorActionListener { v, actionId, event ->
                if ((event == null || event.action == KeyEvent.ACTION_DOWN) &&
                    ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)) {
                    makeCashPayment()
                }
                false
            }
        fillCustomerData()
    }

    override fun onDestroyView() {
        numberWatcher.stopWatching()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the limit text from the current LiveData value without waiting for a new
        // emission.
        validateCashPaymentInfo()
    }

    //</editor-fold>

    //<editor-fold desc="Functions">

    private fun fillCustomerData() {
        // Runs only when customerInfoHolder is set. Otherwise the name, avatar and identity views
        // keep their layout contents. Each name part goes through toStringOrEmpty, and the parts
        // are joined with one space.
        viewModel.customerInfoHolder?.let { customer ->
            requireView().findViewById<AppCompatTextView>(R.id.tvName)
                .text = "${customer.firstName.toStringOrEmpty()} ${customer.lastName.toStringOrEmpty()}"
            requireView().findViewById<AppCompatImageView>(R.id.ivAvatar)
                .loadCircularImage(customer.customerAvatar?.thumbnailOrOriginalIfNull, R.drawable.ic_avatar_placeholder)
            requireView().findViewById<AppCompatTextView>(R.id.tvIdentity).text = customer.identity
        }
    }

    /**
     * The default argument reads the cached employee, so onResume can call this with no argument.
     * A null employee leaves the text unchanged. Otherwise the text reads "<current> / <max>
     * <code>", with both debts passed through toStringFormatted.
     */
    private fun validateCashPaymentInfo(employee: Employee? = viewModel.employeeLiveData.value) {
        employee?.let { user ->
            with(requireView()) {
                findViewById<AppCompatTextView>(R.id.tvYourLimit).text = StringBuilder()
                    .append(user.currentDebt.toStringFormatted())
                    .append(" / ")
                    .append(user.maxDebt.toStringFormatted())
                    .append(" ")
                    .append(user.currencyCode.toStringOrEmpty())
                    .toString()
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="Click functions">

    override fun onClick(view: View) {
        // Both buttons are gated by invokeIfCanAccepted. Views with other ids match no branch and
        // do nothing.
        invokeIfCanAccepted {
            when (view.id) {
                R.id.bAccept -> makeCashPayment()
                R.id.bCancel -> cancelCashPayment()
            }
        }
    }

    fun makeCashPayment() {
        showAlertDialog(
            message = getConfirmMessage(),
            positiveButtonRes = R.string.ok_uppercase,
            onPositiveAction = {
                viewModel.makePayment(
                    requireView().findViewById<AppCompatEditText>(R.id.etMoney).textStr.toClearDouble()
                        .toDoubleOrNull()?.round(2) ?: 0.0, customerId
                )
            },
            negativeButtonRes = R.string.no
        )
    }

    private fun getConfirmMessage(): String {
        // The message joins the create text, the raw formatted field text, the currency and the
        // for-customer text with the first and last names. The currency part is dropped when there
        // is no employee or currency code, and the customer part when there is no customer.
        return StringBuilder()
            .append(getString(R.string.create_cash_payment))
            .append(" ")
            .append(requireView().findViewById<AppCompatEditText>(R.id.etMoney).textStr)
            .append(viewModel.employeeLiveData.value?.currencyCode?.let { " $it" } ?: "")
            .append(viewModel.customerInfoHolder
                ?.let { " ${getString(R.string.for_customer)} ${it.firstName.toStringOrEmpty()} ${it.lastName.toStringOrEmpty()}" } ?: "")
            .toString()
    }

    fun cancelCashPayment() {
        // Only tells the host to close. The view model is not called.
        callback?.closeCashPayment()
    }

    private fun showCode(voucherCode: String) {
        // "NO_CODE" means the payment succeeded without a voucher. The user sees a success dialog,
        // and pressing OK closes the screen. Any other value is handed to the host as the voucher
        // code.
        if (voucherCode == "NO_CODE") {
            showAlertDialog(
                message = getString(R.string.payment_is_successful),
                positiveButtonRes = R.string.ok_uppercase,
                onPositiveAction = { callback?.closeCashPayment() }
            )
        } else {
            callback?.showVoucherCode(voucherCode)
        }
    }

    //</editor-fold>

}
