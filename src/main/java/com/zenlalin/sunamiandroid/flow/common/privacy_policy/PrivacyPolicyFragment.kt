/*
 * Works out in onAttach whether a callback exists, preferring the parent fragment to the host
 * context. onViewCreated, which runs after attaching, loads the policy URL and shows the two
 * buttons only when a callback was found. Each button forwards to the callback. On every resume,
 * the activity's toolbar is given the policy title and shown.
 */
package com.zenlalin.sunamiandroid.flow.common.privacy_policy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.zenlalin.sunamiandroid.BuildConfig
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.ToolbarCallback

/**
 * Shows the privacy policy page. A host implementing [PrivacyPolicyCallback] (the sign-in gate) gets accept and
 * cancel buttons; elsewhere (the main drawer) the policy is only shown.
 */
class PrivacyPolicyFragment : Fragment() {

    companion object {
        /**
         * The bundle is empty; the fragment reads no arguments.
         */
        fun newInstance() = PrivacyPolicyFragment().apply { arguments = Bundle() }
    }

    private var callback: PrivacyPolicyCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If both the parent fragment and the context implement the callback, the parent fragment
        // wins; if neither does, the callback is null and the buttons stay hidden.
        callback = listOf(parentFragment, context).filterIsInstance<PrivacyPolicyCallback>().firstOrNull()
    }

    override fun onDetach() {
        // Cleared on detach so the fragment holds no reference to its former host.
        callback = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_privacy_policy, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<WebView>(R.id.wvPolicy).loadUrl(BuildConfig.PRIVACY_POLICY_URL)
        view.findViewById<View>(R.id.bAccept).run {
            // The callback is already set in onAttach by now, so visibility reflects the current
            // host.
            isVisible = callback != null
            setOnClickListener { callback?.onPolicyAccepted() }
        }
        view.findViewById<View>(R.id.bCancel).run {
            isVisible = callback != null
            setOnClickListener { callback?.onPolicyCancelled() }
        }
    }

    /**
     * Runs on every resume, so the title comes back after another screen changes it; an activity
     * that is not a ToolbarCallback is left untouched.
     */
    override fun onResume() {
        super.onResume()
        (activity as? ToolbarCallback)?.run {
            setTitle(getString(R.string.privacy_policy))
            showHide(true)
        }
    }
}
