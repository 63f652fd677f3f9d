/*
 * Binding for the play info row: a LinearLayout root and its name text.
 */
package com.briderix.pie.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.briderix.pie.R

/**
 * item_instant_b_number_info.xml 的视图绑定。
 */
class ItemInstantBNumberInfoBinding private constructor(val root: LinearLayout) {
    val txtName: TextView = root.findViewById(R.id.txt_name)

    companion object {
        // Static so that ItemViewHolder.binding can look it up by reflection.
        @JvmStatic
        fun bind(view: View) = ItemInstantBNumberInfoBinding(view as LinearLayout)
    }
}
