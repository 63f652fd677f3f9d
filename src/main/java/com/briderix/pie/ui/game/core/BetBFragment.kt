/*
 * Runs the instant-B bet screen on a four-column grid. The rows are a header, the latest draw row,
 * one tab per plan, then the selected plan's info rows, quick-pick marks and number cells. Plays
 * load once at start, and the latest draw is polled every two seconds. Each new drawn result
 * rebinds the draw row, sends the open code to every number cell as a payload, then reloads the
 * plays to refresh amounts and odds. Clicks switch plans, toggle cells, apply marks or open the
 * trend chart.
 */
package com.briderix.pie.ui.game.core

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.briderix.arch.adapter.Item
import com.briderix.arch.adapter.ItemAdapter
import com.briderix.arch.rx.addDisposable
import com.briderix.pie.R
import com.briderix.pie.data.bean.lottery.Lottery
import com.briderix.pie.data.bean.lottery.QueryPlayByLotteryId
import com.briderix.pie.ui.game.chart.trend.TrendFragment
import com.briderix.pie.ui.game.instantb.BetItems
import com.briderix.pie.ui.zygote.main.MainActivity
import com.briderix.pie.utils.tools.toast
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * 即开 B 投注页：方案标签、玩法说明、快捷选号与号码格；定时查询最新开奖，新开奖让命中的号码格闪烁。
 */
class BetBFragment : Fragment() {
    private val adapter = ItemAdapter()
    private val disposables = CompositeDisposable()
    /**
     * Read through the host activity each time; the activity must be MainActivity.
     */
    private val model get() = (activity as MainActivity).model
    private val lotteryId get() = arguments.getInt(ARG_LOTTERY_ID)
    private var planItems = listOf<BetItems.PlanItem>()
    /**
     * Starts with an empty issue, which onDraw treats as no draw seen yet.
     */
    private var resultItem = BetItems.ResultItem(GResult("", ""))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bet_b, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The screen width split into four; for example, 1080 pixels gives 270 per tab. It is
        // shared through the companion.
        cellWidth = resources.displayMetrics.widthPixels / SPAN
        val list = view.findViewById<RecyclerView>(R.id.rv_bet)
        list.layoutManager = GridLayoutManager(activity, SPAN).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Header, draw and info rows fill all four columns; tabs, marks and number cells
                // take one column each.
                override fun getSpanSize(position: Int) = when (adapter.items[position]) {
                    is BetItems.HeaderItem, is BaseResultItem, is BetItems.NumberInfoItem -> SPAN
                    else -> 1
                }
            }
        }
        list.adapter = adapter
        adapter.onItemClickListener = { item, _, position -> onItemClick(item, position) }
        view.findViewById<CompoundButton>(R.id.sw_hot_miss).apply {
            isChecked = SPUtils.getInstance().getBoolean(HOT_MISS_DIGIT)
            setOnCheckedChangeListener { _, checked ->
                SPUtils.getInstance().put(HOT_MISS_DIGIT, checked)
                SPUtils.getInstance().put(HOT_MISS_TEXT, checked)
                // Both keys get the same value, then every number cell is told to redraw its
                // hot/miss line.
                notifyNumbers { PAYLOAD_HOT_MISS }
            }
        }
        addDisposable(model.queryPlayByLotteryId(lotteryId).subscribe({ resp ->
            planItems = resp.body.data?.plans.orEmpty().map { BetItems.PlanItem(it, cellsOf(it)) }
            // The first plan starts selected, and its cells follow the tabs; for example, two
            // plans put the tabs at 2 and 3 and the cells from 4.
            planItems.firstOrNull()?.selected = true
            adapter.items.clear()
            adapter.items.addAll(listOf(BetItems.HeaderItem(), resultItem) + planItems + planItems.firstOrNull()?.items.orEmpty())
            adapter.notifyDataSetChanged()
        }, { it.toast() }), disposables)
        // Ticks start at once and then come every two seconds. concatMap runs one request at a
        // time and queues ticks until the previous reply completes. A reply equal to the current
        // draw is ignored, and an error shows a Toast and ends the stream.
        addDisposable(Observable.interval(0, POLL_SECONDS, TimeUnit.SECONDS)
            .concatMap { model.latestResult(lotteryId) }
            .subscribe({ resp -> resp.body.data?.takeIf { it != resultItem.data }?.let { onDraw(it) } }, { it.toast() }),
            disposables)
    }

    override fun onDestroyView() {
        // Cleared rather than disposed, so the composite stays usable if the view is created
        // again.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * 一个方案下各玩法的说明、快捷选号与号码格；赔率由玩法赔付乘以各格的倍数得出。
     */
    private fun cellsOf(plan: QueryPlayByLotteryId.PlayPlan): List<Item> = plan.plays.flatMap { play ->
        listOf<Item>(BetItems.NumberInfoItem(play)) +
            play.marks.orEmpty().map { BetItems.MarkItem(it.name, it.numbers) } +
            play.numbers.mapIndexed { index, n ->
                val data = NumberData(play.playId, n.number, 0.0, 0.0, n.oddsText ?: "", n.hot, n.miss,
                    n.historyAmount, n.betUserCount, n.betAmount)
                // A digit cell needs a number that parses as an integer and a play not flagged for
                // text cells; for example, "07" is a digit but "大" is text.
                val numeric = n.number.toIntOrNull() != null && !play.textCells
                // Multiplier 3 always uses the text cell, 4 and 6 pick their own digit or text
                // cells, and any other value uses the plain ones.
                val item = when (play.oddsMultiplier) {
                    3 -> BetItems.ThreeOddsTextItem(data)
                    4 -> if (numeric) BetItems.FourOddsDigitItem(data) else BetItems.FourOddsTextItem(data)
                    6 -> if (numeric) BetItems.SixOddsDigitItem(data) else BetItems.SixOddsTextItem(data)
                    else -> if (numeric) BetItems.DigitItem(data) else BetItems.TextItem(data)
                }
                item.also { applyOdds(it, play, index) }
            }
    }

    private fun applyOdds(item: BaseNumberItem, play: QueryPlayByLotteryId.Play, index: Int) {
        // The integer product comes first and is then divided by 100.0; for example, payout 195
        // with multiplier 1 gives 1.95. The cell's index in the play is passed as the number
        // argument.
        item.data.odds = play.payout * item.getOddsMultiplier(index, play.payout) / 100.0
        item.data.secondOdds = play.secondPayout * item.getOddsMultiplier(index, play.secondPayout) / 100.0
    }

    private fun onItemClick(item: Item, position: Int) {
        // Clicking the selected tab does nothing; number cells toggle and redraw with
        // PAYLOAD_SELECT only.
        when (item) {
            is BetItems.PlanItem -> if (!item.selected) selectPlan(item)
            is BaseNumberItem -> {
                item.selected = !item.selected
                adapter.notifyItemChanged(position, PAYLOAD_SELECT)
            }
            is BetItems.MarkItem -> selectMark(item, position)
            is BaseResultItem -> (activity as MainActivity).openScreen(
                TrendFragment.newInstance(lotteryId, arguments.getInt(ARG_CODE_COUNT))
            )
        }
    }

    private fun selectPlan(plan: BetItems.PlanItem) {
        // Cells start after the header, the draw row and the tabs; for example, three tabs put
        // them from index 5.
        val start = 2 + planItems.size
        val old = adapter.items.size - start
        planItems.forEach { it.selected = it == plan }
        // The tabs from position 2 get only a selection redraw.
        adapter.notifyItemRangeChanged(2, planItems.size, PAYLOAD_SELECT)
        adapter.items.subList(start, adapter.items.size).clear()
        // Removal is announced before insertion, in the same order as the list changes, so
        // RecyclerView's bookkeeping stays in step.
        adapter.notifyItemRangeRemoved(start, old)
        adapter.items.addAll(plan.items)
        adapter.notifyItemRangeInserted(start, plan.items.size)
    }

    /**
     * 快捷选号：选中该玩法中号码在 mark 内的格，其余取消。
     */
    private fun selectMark(mark: BetItems.MarkItem, position: Int) {
        // The play's info row before the mark bounds the range; cellsOf always puts marks after
        // their info row, so that row is found.
        val start = adapter.items.subList(0, position).indexOfLast { it is BetItems.NumberInfoItem }
        // The next info row, or the end of the list, closes the range.
        val end = adapter.items.withIndex().firstOrNull { it.index > position && it.value is BetItems.NumberInfoItem }
            ?.index ?: adapter.items.size
        // Example: info rows at 10 and 23 and a mark at 12 give updates at indices 11 to 22, and
        // the notify covers 12 items from 11.
        for (i in start + 1 until end) {
            // Text numbers parse to null, which no mark contains, so they are deselected.
            when (val item = adapter.items[i]) {
                is BetItems.MarkItem -> item.selected = item == mark
                is BaseNumberItem -> item.selected = mark.numbers.orEmpty().contains(item.data.number.toIntOrNull())
            }
        }
        adapter.notifyItemRangeChanged(start + 1, end - start - 1, PAYLOAD_SELECT)
    }

    /**
     * 新的开奖：重绑开奖行；已开出号码时把号码交给每个号码格，再刷新金额与赔率。
     */
    private fun onDraw(result: GResult) {
        // Captured before resultItem is replaced, so the first draw after start only fills the
        // row.
        val first = resultItem.data.issue.isEmpty()
        resultItem = BetItems.ResultItem(result)
        val index = adapter.items.indexOfFirst { it is BaseResultItem }
        // Before the plays load, the list has no draw row, so the new draw is kept only in
        // resultItem and appears when the list is built.
        if (index < 0) return
        adapter.items[index] = resultItem
        adapter.notifyItemChanged(index)
        // An empty open code means the draw has not happened yet, so the cells are left alone.
        if (first || result.openCode.isEmpty()) return
        notifyNumbers { result.openCode }
        addDisposable(model.queryPlayByLotteryId(lotteryId).subscribe({ resp ->
            val plays = resp.body.data?.plans.orEmpty().flatMap { it.plays }.associateBy { it.playId }
            notifyNumbers { item ->
                val play = plays[item.data.playId] ?: return@notifyNumbers null
                val n = play.numbers.indexOfFirst { it.number == item.data.number }.takeIf { it >= 0 }
                    ?: return@notifyNumbers null
                refresh(item, play, n)
            }
        }, { it.toast() }), disposables)
    }

    /**
     * 用新数据更新一格：只有金额变了为 100，只有赔率变了为 200，都变了整格重绑，都没变为 null。
     */
    private fun refresh(item: BaseNumberItem, play: QueryPlayByLotteryId.Play, index: Int): Any? {
        val n = play.numbers[index]
        val data = item.data
        // A change in any one of the three amounts counts as an amounts change.
        val amounts = data.historyAmount != n.historyAmount || data.betUserCount != n.betUserCount || data.betAmount != n.betAmount
        data.historyAmount = n.historyAmount
        data.betUserCount = n.betUserCount
        data.betAmount = n.betAmount
        val oldOdds = data.odds to data.secondOdds
        applyOdds(item, play, index)
        // The infix to binds tighter than !=, so the old pair is compared with the new pair.
        val odds = oldOdds != data.odds to data.secondOdds
        // For example, a changed betAmount with unchanged odds gives PAYLOAD_AMOUNTS, 100.
        return when {
            amounts && odds -> PAYLOAD_ALL
            amounts -> PAYLOAD_AMOUNTS
            odds -> PAYLOAD_ODDS
            else -> null
        }
    }

    /**
     * 对屏幕上的每个号码格按 [payload] 局部刷新（null 不刷新）。
     */
    private fun notifyNumbers(payload: (BaseNumberItem) -> Any?) {
        // PAYLOAD_ALL becomes a null payload, which the adapter turns into a full bind; a null
        // from the lambda skips the cell.
        adapter.items.forEachIndexed { i, item ->
            if (item is BaseNumberItem) payload(item)?.let { adapter.notifyItemChanged(i, it.takeIf { p -> p != PAYLOAD_ALL }) }
        }
    }

    companion object {
        /** 方案标签的宽度，进入页面时按屏幕宽度设置。 */
        var cellWidth = 0
        private const val SPAN = 4
        private const val POLL_SECONDS = 2L
        private const val ARG_LOTTERY_ID = "lotteryId"
        private const val ARG_CODE_COUNT = "codeCount"
        /**
         * SPUtils keys that the hot/miss switch always writes together.
         */
        const val HOT_MISS_DIGIT = "digitInstantB"
        const val HOT_MISS_TEXT = "textInstantB"
        const val PAYLOAD_SELECT = 1
        const val PAYLOAD_HOT_MISS = 1024
        const val PAYLOAD_AMOUNTS = 100
        const val PAYLOAD_ODDS = 200
        /**
         * Zero only signals a full rebind inside notifyNumbers and is never sent as a payload.
         */
        private const val PAYLOAD_ALL = 0

        /**
         * Stores the lottery id and code count in the arguments; the code count is only passed on
         * to TrendFragment.
         */
        fun newInstance(lottery: Lottery) = BetBFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_LOTTERY_ID, lottery.lotteryId)
                putInt(ARG_CODE_COUNT, lottery.codeCount)
            }
        }
    }
}
