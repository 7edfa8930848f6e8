/*
 * Empty view model, so the completion screen gets only the base behaviour.
 */
package com.zenlalin.sunamiandroid.flow.main.installation_complete

import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel

class InstallationCompleteViewModel : BaseViewModel() {
}
