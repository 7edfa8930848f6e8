// Stand-in for Places' AutocompleteActivity: Google's Places servers can't be reached here. A search box: the typed
// query goes to the stand-in server (system property sunami.server) as GET <server>/google/place/search?query=<text>,
// and the first place of {"results":[{"name","address","lat","lng"}]} is returned; no result leaves the box open, a
// failed call returns RESULT_ERROR, back returns RESULT_CANCELED.
package com.google.android.libraries.places.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class AutocompleteActivity : Activity() {

    private lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        val query = EditText(this).apply {
            hint = "Search"
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { view, _, _ -> search(view.text.toString().trim()); true }
        }
        status = TextView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(query)
            addView(status)
        })
    }

    private fun search(text: String) {
        if (text.isEmpty()) return
        status.text = "Searching…"
        Thread {
            val place = try {
                val url = URL("${System.getProperty("sunami.server")}/google/place/search?query=${URLEncoder.encode(text, "UTF-8")}")
                val connection = url.openConnection() as HttpURLConnection
                try {
                    check(connection.responseCode == HttpURLConnection.HTTP_OK) { "HTTP ${connection.responseCode}" }
                    JSONObject(connection.inputStream.bufferedReader().readText()).getJSONArray("results").optJSONObject(0)
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                // The error result carries no status here, unlike the Places widget, which puts
                // one in the intent for Autocomplete.getStatusFromIntent.
                runOnUiThread { finishWith(RESULT_ERROR, null) }
                return@Thread
            }
            runOnUiThread {
                // The first result is returned at once, whereas the Places widget lists its
                // predictions and waits for the user to pick one.
                if (place == null) status.text = "No results" else finishWith(RESULT_OK, place)
            }
        }.start()
    }

    private fun finishWith(resultCode: Int, place: JSONObject?) {
        val fields = intent.getStringArrayExtra(EXTRA_FIELDS).orEmpty()
        setResult(resultCode, Intent().apply {
            if (place != null && "LAT_LNG" in fields) putExtra(EXTRA_LAT, place.getDouble("lat")).putExtra(EXTRA_LNG, place.getDouble("lng"))
        })
        finish()
    }

    companion object {
        const val RESULT_ERROR = 2
        internal const val EXTRA_FIELDS = "fields"
        internal const val EXTRA_LAT = "lat"
        internal const val EXTRA_LNG = "lng"
    }
}
