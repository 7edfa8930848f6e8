/*
 * Screen model for the deinstall confirmation; it adds nothing to its base.
 */
package com.zenlalin.sunamiandroid.flow.deinstall_confirm

import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel

class DeinstallConfirmViewModel : BaseViewModel()
