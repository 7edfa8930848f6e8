package com.zenlalin.sunamiandroid.flow.common.privacy_policy

/**
 * Implemented by the host that gates sign-in on the privacy policy: accepting goes on, cancelling logs out.
 */
interface PrivacyPolicyCallback {
    /**
     * Called from the fragment's accept button, and onPolicyCancelled from its cancel button.
     */
    fun onPolicyAccepted()
    fun onPolicyCancelled()
}
