/*
 * Empty view model for the payment details screen, adding nothing to BaseViewModel.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_details

import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel

class PaymentDetailsViewModel : BaseViewModel()
