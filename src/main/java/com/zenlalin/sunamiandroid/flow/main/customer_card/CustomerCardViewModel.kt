/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card

import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel

class CustomerCardViewModel : BaseViewModel() {

}
