/*
 * Shows a trend table for one lottery. It loads past draws through the activity's model, drops
 * draws with no open code, and turns the rest into a header row plus one row per draw. The row
 * shape depends on the code count given at creation. Miss counts for the big/small, odd/even and
 * digit columns come from groups, which carries a running count per label down the rows.
 */
package com.briderix.pie.ui.game.chart.trend

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briderix.arch.adapter.Item
import com.briderix.arch.adapter.ItemAdapter
import com.briderix.arch.rx.addDisposable
import com.briderix.pie.R
import com.briderix.pie.ui.common.splitCodes
import com.briderix.pie.ui.game.chart.bigSmallLabel
import com.briderix.pie.ui.game.chart.oddEvenLabel
import com.briderix.pie.ui.game.chart.trend.cell.BaseTrendCellItem
import com.briderix.pie.ui.game.chart.trend.cell.ExtendedTrendCellItem
import com.briderix.pie.ui.game.chart.trend.cell.KenoCells
import com.briderix.pie.ui.game.chart.trend.cell.TenColumnCells
import com.briderix.pie.ui.game.chart.trend.cell.TripleCells
import com.briderix.pie.ui.game.core.GResult
import com.briderix.pie.ui.zygote.main.MainActivity
import com.briderix.pie.utils.tools.toast
import io.reactivex.disposables.CompositeDisposable

/**
 * 走势图：标题行加每期一行，行的形式由每期号码个数决定（3、5、10、20 个，其余不显示）。
 */
class TrendFragment : Fragment() {
    private val adapter = ItemAdapter()
    /**
     * Cleared rather than disposed in onDestroyView, so the same composite still accepts
     * subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_trend, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.rv_trend)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // The host activity must be MainActivity, or the cast throws.
        val model = (activity as MainActivity).model
        addDisposable(model.history(arguments.getInt(ARG_LOTTERY_ID)).subscribe({ resp ->
            adapter.items.addAll(trendRows(arguments.getInt(ARG_CODE_COUNT), resp.body.data.orEmpty().filter {
                // Empty codes are dropped before trendRows, because splitting "" gives one empty
                // string whose toInt would throw.
                it.openCode.isNotEmpty()
            }))
            adapter.notifyDataSetChanged()
        }, { it.toast() }), disposables)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_LOTTERY_ID = "lotteryId"
        private const val ARG_CODE_COUNT = "codeCount"
        /**
         * The ten digit labels "0" to "9" joined by commas, which is the label set for the
         * five-code digit group.
         */
        private val DIGITS = (0..9).joinToString(",")

        fun newInstance(lotteryId: Int, codeCount: Int) = TrendFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_LOTTERY_ID, lotteryId)
                putInt(ARG_CODE_COUNT, codeCount)
            }
        }

        /**
         * 标题行与每期的行；[draws] 按开奖先后排列，遗漏次数在这些行内计算。
         */
        fun trendRows(codeCount: Int, draws: List<GResult>): List<Item> {
            // Every code must parse as an integer; a code that is not numeric throws
            // NumberFormatException.
            val codes = draws.map { r -> splitCodes(r.openCode).map { it.toInt() } }
            // Any code count other than 3, 5, 10 or 20 yields no rows, not even the header.
            return when (codeCount) {
                3 -> {
                    // Three-code draws use the sum for both groups; for example, codes 3,5,6 sum
                    // to 14, which gives 大 at threshold 14 and 双.
                    val sums = codes.map { it.sum() }
                    val size = groups("大,小", sums.map { bigSmallLabel(it, 14) })
                    val parity = groups("单,双", sums.map { oddEvenLabel(it) })
                    listOf<Item>(BaseTrendCellItem(R.drawable.trend_title, arrayOf("期号", "号码", "大", "小", "单", "双"))) +
                        draws.indices.map { TripleCells.TripleItem(arrayOf(draws[it].issue, draws[it].openCode), arrayOf(size[it], parity[it])) }
                }
                5 -> {
                    // Five-code draws look only at the first code: its digit, its size from 5 and
                    // its parity. For example, a first code of 7 gives 大 and 单.
                    val first = codes.map { it[0] }
                    val digits = groups(DIGITS, first.map { "$it" })
                    val size = groups("大,小", first.map { bigSmallLabel(it, 5) })
                    val parity = groups("单,双", first.map { oddEvenLabel(it) })
                    listOf<Item>(ExtendedTrendCellItem(R.drawable.trend_title, (0..9).map { "$it" }.toTypedArray() + arrayOf("大", "小", "单", "双"))) +
                        draws.indices.map { TenColumnCells.TriplesItem(arrayOf(digits[it], size[it], parity[it])) }
                }
                10 -> {
                    // Ten-code draws sum the first two codes; for example, 4 and 9 give 13, which
                    // is 大 from 12 and 单. All ten codes are shown as texts.
                    val sums = codes.map { it[0] + it[1] }
                    val size = groups("大,小", sums.map { bigSmallLabel(it, 12) })
                    val parity = groups("单,双", sums.map { oddEvenLabel(it) })
                    listOf<Item>(ExtendedTrendCellItem(R.drawable.trend_title, (1..10).map { "第${it}名" }.toTypedArray() + arrayOf("冠亚大", "冠亚小", "冠亚单", "冠亚双"))) +
                        draws.indices.map {
                            TenColumnCells.TriplesWithLabelItem(codes[it].map { c -> "$c" }.toTypedArray(), arrayOf(size[it], parity[it]))
                        }
                }
                // Twenty-code draws need no miss counts. Each row shows the issue, the sum, its
                // size from 811, its parity, how many codes are 40 or lower, and how many are odd.
                20 -> listOf<Item>(BaseTrendCellItem(R.drawable.trend_title, arrayOf("期号", "总和", "大小", "单双", "上盘", "奇数"))) +
                    draws.indices.map {
                        val sum = codes[it].sum()
                        KenoCells.KenoTextItem(arrayOf(draws[it].issue, "$sum", bigSmallLabel(sum, 811), oddEvenLabel(sum),
                            "${codes[it].count { c -> c <= 40 }}", "${codes[it].count { c -> c % 2 == 1 }}"))
                    }
                else -> emptyList()
            }
        }

        /**
         * 一组列每行的（标签，开出的标签，遗漏次数）：开出的列遗漏为 0，其余比上一行加 1。
         */
        private fun groups(labels: String, hits: List<String>): List<Triple<String, String, String>> {
            val columns = labels.split(",")
            var misses = List(columns.size) { 0 }
            // Example with labels 大,小 and hits 大, 大, 小: misses become 0,1, then 0,2, then 1,0.
            return hits.map { hit ->
                misses = columns.mapIndexed { i, label -> if (label == hit) 0 else misses[i] + 1 }
                // The labels string is repeated in every triple, so bindTriple can split it again
                // for each row.
                Triple(labels, hit, misses.joinToString(","))
            }
        }
    }
}
