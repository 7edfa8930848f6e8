/*
 * Host contract for the device-linking screen.
 */
package com.zenlalin.sunamiandroid.flow.main.install_devices

import com.zenlalin.sunamiandroid.flow.main.TutorialCallback

interface InstallDevicesCallback : TutorialCallback {
    fun openFinishInstallScreen()
}
