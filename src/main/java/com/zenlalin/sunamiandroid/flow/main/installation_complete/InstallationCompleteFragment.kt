/*
 * Shows a titled confirmation screen for a finished installation, with one button that sends the
 * user back through the host activity's back handling. The fragment gives its base the title,
 * layout and view-model class. Its live-data observer is empty.
 */
package com.zenlalin.sunamiandroid.flow.main.installation_complete

import android.os.Bundle
import android.view.View
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.getStringApp
import kotlinx.android.synthetic.main.fragment_installation_complete.*

class InstallationCompleteFragment : BaseToolbarFragment<InstallationCompleteViewModel>() {

    override val screenTitle: String = getStringApp(R.string.installation_complete)
    override val viewModelClass: Class<InstallationCompleteViewModel> =
            InstallationCompleteViewModel::class.java
    override val layoutId = R.layout.fragment_installation_complete
    override val observeLiveData: (InstallationCompleteViewModel.() -> Unit) = {
    }

    companion object {
        fun newInstance(): InstallationCompleteFragment {
            return InstallationCompleteFragment().apply {
                // The arguments bundle is always empty, because the screen needs no input.
                arguments = Bundle()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bNext.setOnClickListener {
            // The activity is null while the fragment is detached, and then the click does
            // nothing.
            activity?.onBackPressed()
        }
    }
}
