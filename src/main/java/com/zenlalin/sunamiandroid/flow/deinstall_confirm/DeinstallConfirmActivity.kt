/*
 * Collects a reason from the user before a deinstall and hands it back to the calling fragment as
 * an activity result. The toolbar menu routes cancel to finishing and deinstall to reading the
 * message field. Only a non-blank reason leaves with RESULT_OK and the text under REASON_EXTRA,
 * which the caller reads back through getReason.
 */
package com.zenlalin.sunamiandroid.flow.deinstall_confirm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.BaseActivity
import com.zenlalin.sunamiandroid.utils.isNotNullOrBlank
import com.zenlalin.sunamiandroid.utils.textStr
import com.google.android.material.textfield.TextInputEditText

class DeinstallConfirmActivity : BaseActivity<DeinstallConfirmViewModel>() {

    override val viewModelClass: Class<DeinstallConfirmViewModel> = DeinstallConfirmViewModel::class.java
    override val layoutId: Int = R.layout.activity_deinstall_confirm
    override val containerId: Int = R.id.vContainer
    override val observeLiveData: DeinstallConfirmViewModel.() -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(findViewById<Toolbar>(R.id.tMainToolbar))

        // Sets the default result, so back navigation, the cancel item or any other exit reports
        // cancellation unless sendResult later replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_deinstall, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_menu_cancel -> {
                processCancel()
                true
            }

            R.id.action_menu_deinstall -> {
                processDeinstallConfirm()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }


    fun processCancel() {
        finish()
    }

    fun processDeinstallConfirm() {
        val text = findViewById<TextInputEditText>(R.id.etMessage).textStr

        // When this check fails, the alert is shown and the activity stays open, so the user can
        // still enter a reason.
        if (text.isNotNullOrBlank()) {
            sendResult(text)
        } else {
            showAlert(getString(R.string.reason_is_empty))
        }
    }

    private fun sendResult(text: String) {
        val intent = Intent().apply {
            putExtra(REASON_EXTRA, text)
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        const val REASON_EXTRA = "REASON_EXTRA"

        /**
         * The result comes back to this fragment's onActivityResult with the same requestCode.
         */
        fun startDeinstallConfirmForResult(fragment: Fragment, requestCode: Int) {
            fragment.startActivityForResult(Intent(fragment.context, DeinstallConfirmActivity::class.java), requestCode)
        }

        fun getReason(data: Intent?): String? {
            // Returns null when data is null or the extra is absent. On cancel no intent is
            // attached, so data is null there.
            return data?.getStringExtra(REASON_EXTRA)
        }
    }
}
