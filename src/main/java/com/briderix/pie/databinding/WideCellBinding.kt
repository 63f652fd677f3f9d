/*
 * Binds the fourteen columns of the wide trend layout used by ExtendedTrendCellItem; all are found
 * once on a LinearLayout root.
 */
package com.briderix.pie.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.briderix.pie.R

/**
 * item_trend_wide_cell.xml 的视图绑定。
 */
class WideCellBinding private constructor(val root: LinearLayout) {
    /**
     * Column n receives args[n-1] through ExtendedTrendCellItem.columns, so this numbering sets
     * which text lands in which view.
     */
    val txtColumn1: TextView = root.findViewById(R.id.txt_column1)
    val txtColumn2: TextView = root.findViewById(R.id.txt_column2)
    val txtColumn3: TextView = root.findViewById(R.id.txt_column3)
    val txtColumn4: TextView = root.findViewById(R.id.txt_column4)
    val txtColumn5: TextView = root.findViewById(R.id.txt_column5)
    val txtColumn6: TextView = root.findViewById(R.id.txt_column6)
    val txtColumn7: TextView = root.findViewById(R.id.txt_column7)
    val txtColumn8: TextView = root.findViewById(R.id.txt_column8)
    val txtColumn9: TextView = root.findViewById(R.id.txt_column9)
    val txtColumn10: TextView = root.findViewById(R.id.txt_column10)
    val txtColumn11: TextView = root.findViewById(R.id.txt_column11)
    val txtColumn12: TextView = root.findViewById(R.id.txt_column12)
    val txtColumn13: TextView = root.findViewById(R.id.txt_column13)
    val txtColumn14: TextView = root.findViewById(R.id.txt_column14)

    companion object {
        // JvmStatic is needed for the reflective bind(View) call in ItemViewHolder.
        @JvmStatic
        fun bind(view: View) = WideCellBinding(view as LinearLayout)
    }
}
