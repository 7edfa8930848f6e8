// Stand-in for skydoves' ExpandableLayout (served by no registry here): a vertical layout whose first child is the
// parent layout, always shown, and whose second child is the second layout, shown only while expanded. It starts
// collapsed.
package com.skydoves.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class ExpandableLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val parentLayout: View get() = getChildAt(0)
    val secondLayout: View get() = getChildAt(1)

    var isExpanded = false
        private set

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        secondLayout.visibility = GONE
    }

    fun expand() {
        // Shown at once, without the real layout's animation.
        secondLayout.visibility = VISIBLE
        isExpanded = true
    }

    fun collapse() {
        secondLayout.visibility = GONE
        isExpanded = false
    }
}
