/*
 * Empty view model for the voucher code screen; it adds nothing to BaseViewModel.
 */
package com.zenlalin.sunamiandroid.flow.main.voucher_code

import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel

class VoucherCodeViewModel : BaseViewModel()
