/*
 * Displays the details of one Payment passed in the fragment arguments, pairing each value with
 * its description view through fillDescAndData. The payment is read lazily from the arguments the
 * first time onViewCreated uses it. Every field is then formatted or chosen inside a single run
 * block over that payment. The payment-type icon depends on whether the type is REMITTANCE, and it
 * is hidden when paymentType() returns null.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_details

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.enums.EmployeePaymentType
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.models.payment.Payment
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.fillDescAndData
import com.zenlalin.sunamiandroid.utils.toStringFormatted
import com.zenlalin.sunamiandroid.utils.toStringOrEmpty

import kotlinx.android.synthetic.main.fragment_payment_details.*

class PaymentDetailsFragment : BaseToolbarFragment<PaymentDetailsViewModel>() {

    override val screenTitle: String =
        getStringApp(R.string.payment_title)

    companion object {

        private val EXTRA_PAYMENT =
            MiscellaneousUtils.getExtra("EXTRA_PAYMENT")

        fun newInstance(payment: Payment) =
            PaymentDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_PAYMENT, payment)
                }
            }
    }

    override val viewModelClass = PaymentDetailsViewModel::class.java

    override val layoutId: Int = R.layout.fragment_payment_details

    override val observeLiveData: (PaymentDetailsViewModel.() -> Unit) = {}

    // Throws RuntimeException when the argument is absent or is not a Payment, so the fragment
    // needs arguments built as newInstance builds them.
    private val payment by lazy {
        arguments?.getParcelable<Parcelable>(EXTRA_PAYMENT).let { it as? Payment }
        ?: throw RuntimeException("payment should be passed for this fragment")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Inside run, amount, credits, type and the other unqualified names resolve to Payment
        // members, while the tv and iv views come from the fragment layout.
        payment.run {
            // A null amount yields null text; otherwise the formatted amount and the currency text
            // are joined by one space.
            amount?.let {
                    "${amount.toStringFormatted()} ${currency.toStringOrEmpty()}"
                }.fillDescAndData(
                tvAmountDesc,
                tvAmount
            )
            payment.credits.fillDescAndData(
                tvCreditsDesc,
                tvCredits
            )

            // Text is built only when paymentType() returns non-null, otherwise null is passed on.
            paymentType()?.let { paymentType.toString() }.fillDescAndData(
                tvDestinationDesc,
                tvDestination
            )
            // Any type other than REMITTANCE, including null, gets the debt icon.
            ivPaymentType.setImageResource(
                if (paymentType == EmployeePaymentType.REMITTANCE)
                    R.drawable.ic_remittance else R.drawable.ic_debt
            )
            ivPaymentType.visibility =
                if (paymentType() != null) View.VISIBLE else View.GONE

            type.fillDescAndData(
                tvTypeDesc,
                tvType
            )
            createdAt.fillDescAndData(
                tvCreatedAtDesc,
                tvCreatedAt,
                true
            )
            phoneNumber.fillDescAndData(
                tvPhoneNumberDesc,
                tvPhoneNumber
            )
            // Falls back to the first customer when no employee is assigned
            (employee ?: customers.firstOrNull())?.toString().fillDescAndData(
                tvAssignedToDesc,
                tvAssignedTo
            )
        }
    }
}
