/*
 * Binding for the latest-draw row: a progress bar, the issue, five number texts and a state text,
 * all found once on a LinearLayout root.
 */
package com.briderix.pie.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.briderix.pie.R

/**
 * item_instantb_result.xml 的视图绑定。
 */
class ItemInstantbResultBinding private constructor(val root: LinearLayout) {
    val wait: ProgressBar = root.findViewById(R.id.wait)
    val txtIssue: TextView = root.findViewById(R.id.txt_issue)
    val txtNumber1: TextView = root.findViewById(R.id.txt_number1)
    val txtNumber2: TextView = root.findViewById(R.id.txt_number2)
    val txtNumber3: TextView = root.findViewById(R.id.txt_number3)
    val txtNumber4: TextView = root.findViewById(R.id.txt_number4)
    val txtNumber5: TextView = root.findViewById(R.id.txt_number5)
    val txtState: TextView = root.findViewById(R.id.txt_state)

    companion object {
        // JvmStatic so that ItemViewHolder.binding can reach it by reflection.
        @JvmStatic
        fun bind(view: View) = ItemInstantbResultBinding(view as LinearLayout)
    }
}
