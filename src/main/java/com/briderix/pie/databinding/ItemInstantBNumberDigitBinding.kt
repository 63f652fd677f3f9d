/*
 * Looks up the number-cell views of the digit layout once, on a LinearLayout root.
 */
package com.briderix.pie.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.briderix.pie.R

/**
 * item_instant_b_number_digit.xml 的视图绑定。
 */
class ItemInstantBNumberDigitBinding private constructor(val root: LinearLayout) {
    /**
     * Same object as root.
     */
    val itemInstantBNumberDigit: LinearLayout = root
    val txtNumber: TextView = root.findViewById(R.id.txt_number)
    val txtOdds: TextView = root.findViewById(R.id.txt_odds)
    val txtHotMiss: TextView = root.findViewById(R.id.txt_hot_miss)
    val txtHistoryAmount: TextView = root.findViewById(R.id.txt_history_amount)
    val txtBetUserCount: TextView = root.findViewById(R.id.txt_bet_user_count)
    val txtBetAmount: TextView = root.findViewById(R.id.txt_bet_amount)

    companion object {
        // JvmStatic puts bind on the class itself, where ItemViewHolder.binding finds it by
        // reflection; a root that is not a LinearLayout throws ClassCastException.
        @JvmStatic
        fun bind(view: View) = ItemInstantBNumberDigitBinding(view as LinearLayout)
    }
}
