/*
 * Binding for a quick-pick mark: a FrameLayout root holding one TextView.
 */
package com.briderix.pie.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.briderix.pie.R

/**
 * item_instant_mark_shortcut.xml 的视图绑定。
 */
class ItemInstantMarkShortcutBinding private constructor(val root: FrameLayout) {
    val itemMark: TextView = root.findViewById(R.id.item_mark)

    companion object {
        // Static for the reflective lookup; a root that is not a FrameLayout fails the cast.
        @JvmStatic
        fun bind(view: View) = ItemInstantMarkShortcutBinding(view as FrameLayout)
    }
}
