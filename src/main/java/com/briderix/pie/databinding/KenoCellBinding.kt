/*
 * Binds the six column texts of the keno trend layout, looked up once on a LinearLayout root.
 */
package com.briderix.pie.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.briderix.pie.R

/**
 * item_trend_keno_cell.xml 的视图绑定。
 */
class KenoCellBinding private constructor(val root: LinearLayout) {
    val txtColumn1: TextView = root.findViewById(R.id.txt_column1)
    val txtColumn2: TextView = root.findViewById(R.id.txt_column2)
    val txtColumn3: TextView = root.findViewById(R.id.txt_column3)
    val txtColumn4: TextView = root.findViewById(R.id.txt_column4)
    val txtColumn5: TextView = root.findViewById(R.id.txt_column5)
    val txtColumn6: TextView = root.findViewById(R.id.txt_column6)

    companion object {
        // JvmStatic exposes bind on the class for the reflective call in ItemViewHolder.binding.
        @JvmStatic
        fun bind(view: View) = KenoCellBinding(view as LinearLayout)
    }
}
