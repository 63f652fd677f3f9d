/*
 * Builds wide trend rows that fill the fourteen text columns of a WideCellBinding.
 * TriplesWithLabelItem passes its args strings through TrendCellStyles.bindTexts into columns
 * 1–10, then binds two triples into columns 11–14. TriplesItem leaves args empty and spreads three
 * triples over the same columns. Both items hand text binding to TrendCellStyles and set the row
 * background from the holder's position at the end of bind.
 */
package com.briderix.pie.ui.game.chart.trend.cell

import android.widget.TextView
import com.briderix.arch.adapter.BindingHolder
import com.briderix.pie.R
import com.briderix.pie.databinding.WideCellBinding
import com.briderix.pie.ui.game.chart.TextColors

object TenColumnCells {
    /**
     * args goes to the ExtendedTrendCellItem constructor and is read back in bind. triples needs
     * at least two entries, because indexes 0 and 1 are read directly.
     */
    class TriplesWithLabelItem(
        args: Array<String>,
        private val triples: Array<Triple<String, String, String>>
    ) : ExtendedTrendCellItem(null, args) {

        override fun bind(holder: BindingHolder) {
            val binding = holder.binding<WideCellBinding>()

            // Column 1 gets the primary colour on every bind, before its text is set.
            TextColors.applyTextColor(binding.txtColumn1, R.color.primary)
            TrendCellStyles.bindTexts(
                args,
                arrayOf<TextView>(
                    binding.txtColumn1,
                    binding.txtColumn2,
                    binding.txtColumn3,
                    binding.txtColumn4,
                    binding.txtColumn5,
                    binding.txtColumn6,
                    binding.txtColumn7,
                    binding.txtColumn8,
                    binding.txtColumn9,
                    binding.txtColumn10
                )
            )

            // Each triple fills only two columns here. How its three values are spread over the
            // two views is left to TrendCellStyles.bindTriple.
            TrendCellStyles.bindTriple(
                triples[0],
                arrayOf(
                    binding.txtColumn11,
                    binding.txtColumn12
                )
            )

            TrendCellStyles.bindTriple(
                triples[1],
                arrayOf(
                    binding.txtColumn13,
                    binding.txtColumn14
                )
            )

            holder.itemView.setBackgroundResource(TrendCellStyles.rowBackground(holder.currentPosition()))
        }

    }

    /**
     * Reads triples at indexes 0, 1 and 2, so the array needs at least three entries. The first
     * triple spans all ten leading columns instead of label text.
     */
    class TriplesItem(private val triples: Array<Triple<String, String, String>>) :
        ExtendedTrendCellItem(null, emptyArray()) {

        override fun bind(holder: BindingHolder) {
            val binding = holder.binding<WideCellBinding>()

            TrendCellStyles.bindTriple(
                triples[0],
                arrayOf(
                    binding.txtColumn1,
                    binding.txtColumn2,
                    binding.txtColumn3,
                    binding.txtColumn4,
                    binding.txtColumn5,
                    binding.txtColumn6,
                    binding.txtColumn7,
                    binding.txtColumn8,
                    binding.txtColumn9,
                    binding.txtColumn10
                )
            )

            TrendCellStyles.bindTriple(
                triples[1],
                arrayOf(
                    binding.txtColumn11,
                    binding.txtColumn12
                )
            )

            TrendCellStyles.bindTriple(
                triples[2],
                arrayOf(
                    binding.txtColumn13,
                    binding.txtColumn14
                )
            )

            // The background is set on every bind, so a recycled view never keeps the previous
            // row's background.
            holder.itemView.setBackgroundResource(TrendCellStyles.rowBackground(holder.currentPosition()))
        }

    }
}
