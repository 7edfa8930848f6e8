// Stand-in for play-services-maps' SupportMapFragment: no Play services renderer exists here. A plain androidx Fragment
// whose view is an empty frame; once that view exists, each getMapAsync callback gets the stand-in GoogleMap on it.
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class SupportMapFragment : Fragment() {

    private val callbacks = ArrayList<OnMapReadyCallback>()
    private var map: GoogleMap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        map = GoogleMap(view)
        deliver()
    }

    override fun onDestroyView() {
        map = null
        super.onDestroyView()
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        callbacks += callback
        deliver()
    }

    // As with the real map, the callback runs later on the main thread, never inside getMapAsync.
    private fun deliver() {
        val ready = map ?: return
        val pending = callbacks.toList()
        callbacks.clear()
        Handler(Looper.getMainLooper()).post {
            if (map === ready) pending.forEach { it.onMapReady(ready) } else callbacks += pending
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = SupportMapFragment()
    }
}
