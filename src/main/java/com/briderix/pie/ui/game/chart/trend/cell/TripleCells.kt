/*
 * Binds a single trend row. Two label strings from args go into columns 1 and 2, which get weights
 * 3f and 2f. Two triples then fill columns 3–4 and 5–6, and the background comes from the holder's
 * position.
 */
package com.briderix.pie.ui.game.chart.trend.cell

import android.widget.TextView
import com.briderix.arch.adapter.BindingHolder
import com.briderix.pie.databinding.TripleCellBinding

object TripleCells {


    class TripleItem(
        args: Array<String>,
        private val triples: Array<Triple<String, String, String>>
    ) : BaseTrendCellItem(null, args) {

        override fun bind(holder: BindingHolder) {
            val binding = holder.binding<TripleCellBinding>()
            TrendCellStyles.applyWeight(3f, binding.txtColumn1)
            TrendCellStyles.applyWeight(2f, binding.txtColumn2)

            TrendCellStyles.bindTexts(args, arrayOf<TextView>(binding.txtColumn1, binding.txtColumn2))
            // triples needs at least two entries, because indexes 0 and 1 are read without a
            // check.
            TrendCellStyles.bindTriple(triples[0], arrayOf(binding.txtColumn3, binding.txtColumn4))
            TrendCellStyles.bindTriple(triples[1], arrayOf(binding.txtColumn5, binding.txtColumn6))
            holder.itemView.setBackgroundResource(TrendCellStyles.rowBackground(holder.currentPosition()))
        }
    }
}
