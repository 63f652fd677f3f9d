/*
 * Builds one keno trend row. Six strings from a fixed array go into the six text columns of
 * item_trend_keno_cell. The row background is chosen from the holder's adapter position on each
 * bind.
 */
package com.briderix.pie.ui.game.chart.trend.cell

import com.briderix.arch.adapter.AdapterItem
import com.briderix.arch.adapter.BindingHolder
import com.briderix.pie.R
import com.briderix.pie.databinding.KenoCellBinding

object KenoCells {

    class KenoTextItem(private val texts: Array<String>) : AdapterItem() {

        override fun getLayout(): Int {
            return R.layout.item_trend_keno_cell
        }

        override fun bind(holder: BindingHolder) {
            val binding = holder.binding<KenoCellBinding>()
            // Indexes 0 to 5 are read directly, so texts must hold at least six entries or bind
            // throws ArrayIndexOutOfBoundsException. Any extra entries are ignored.
            binding.txtColumn1.text = texts[0]
            binding.txtColumn2.text = texts[1]
            binding.txtColumn3.text = texts[2]
            binding.txtColumn4.text = texts[3]
            binding.txtColumn5.text = texts[4]
            binding.txtColumn6.text = texts[5]

            holder.itemView.setBackgroundResource(TrendCellStyles.rowBackground(holder.adapterPosition))
        }
    }
}
