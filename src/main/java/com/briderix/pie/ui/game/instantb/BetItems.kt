package com.briderix.pie.ui.game.instantb

import android.annotation.SuppressLint
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briderix.arch.adapter.Item
import com.briderix.arch.adapter.ItemViewHolder
import com.briderix.pie.R
import com.briderix.pie.databinding.ItemInstantBNumberDigitBinding
import com.briderix.pie.databinding.ItemInstantBNumberInfoBinding
import com.briderix.pie.databinding.ItemInstantBNumberTextBinding
import com.briderix.pie.databinding.ItemInstantMarkShortcutBinding
import com.briderix.pie.databinding.ItemInstantbResultBinding
import com.briderix.pie.data.bean.lottery.QueryPlayByLotteryId
import com.briderix.pie.ui.common.SelectableItem
import com.briderix.pie.ui.common.splitCodes
import com.briderix.pie.ui.game.chart.bigSmallLabel
import com.briderix.pie.ui.game.chart.dragonTigerLabel
import com.briderix.pie.ui.game.chart.oddEvenLabel
import com.briderix.pie.ui.game.core.BaseNumberItem
import com.briderix.pie.ui.game.core.BaseResultItem
import com.briderix.pie.ui.game.core.BetBFragment
import com.briderix.pie.ui.game.core.GResult
import com.briderix.pie.ui.game.core.NumberData
import com.briderix.pie.ui.game.core.bindResult
import com.briderix.pie.ui.game.formatIssue
import com.briderix.pie.ui.game.rules.LotteryRules
import kotlin.math.abs

class BetItems {

    class HeaderItem : Item() {
        override fun getLayout() = R.layout.item_instantb_header

        /**
         * The header layout is static, so there is nothing to bind.
         */
        override fun bind(holder: ItemViewHolder) {
        }

    }

    class ResultItem(data: GResult) : BaseResultItem(data) {
        override fun getLayout() = R.layout.item_instantb_result

        override fun bind(holder: ItemViewHolder) {
            val b = holder.binding<ItemInstantbResultBinding>()
            // An empty openCode shows the wait indicator with the issue only. The number and state
            // views are not written in that branch.
            if (data.openCode.isEmpty()) {
                b.wait.visibility = View.VISIBLE
                b.txtIssue.text = formatIssue(data.issue)
            } else {
                b.wait.visibility = View.GONE
                b.txtIssue.text = formatIssue(data.issue)

                // Exactly five codes fill the five number views and the summary. Any other count
                // shows the raw openCode as the state text. Each of the five codes must parse as
                // an Int.
                val openCodes = splitCodes(data.openCode)
                if (openCodes.size == 5) {
                    b.txtNumber1.text = openCodes[0]
                    b.txtNumber2.text = openCodes[1]
                    b.txtNumber3.text = openCodes[2]
                    b.txtNumber4.text = openCodes[3]
                    b.txtNumber5.text = openCodes[4]

                    val ints = openCodes.map { it.toInt() }
                    val total = ints.sum()
                    // Example: 1,2,3,4,5 passes total 15 with 23 to bigSmallLabel.
                    // dragonTigerLabel receives the first and fifth codes, 1 and 5.
                    b.txtState.text =
                        "$total ${bigSmallLabel(total, 23)} ${oddEvenLabel(total)} ${dragonTigerLabel(ints[0], ints[4])}"
                } else {
                    b.txtState.text = data.openCode
                }
            }
            // Runs in both branches, so shared result binding happens even before the draw.
            bindResult(holder)
        }
    }

    class PlanItem(val plan: QueryPlayByLotteryId.PlayPlan, val items: List<Item>) : SelectableItem() {

        override fun getLayout(): Int = R.layout.item_instant_b_number_group

        override fun bind(holder: ItemViewHolder) {
            // The layout root must be a TextView, otherwise this cast throws.
            val view = holder.itemView as TextView
            view.text = plan.planName
            view.isSelected = selected

            // MATCH_PARENT is used while BetBFragment.cellWidth is not positive.
            val cellWidth =
                if (BetBFragment.cellWidth > 0) BetBFragment.cellWidth else ViewGroup.LayoutParams.MATCH_PARENT

            holder.itemView.layoutParams.width = cellWidth

            holder.addClickListener(R.id.item_instant_b_number_group)
        }

        /**
         * A payload rebind only toggles selection. Text and width from bind stay as they are.
         */
        override fun bindPayloads(holder: ItemViewHolder, payloads: MutableList<Any>) {
            val view = holder.itemView as TextView
            view.isSelected = selected
        }
    }

    /**
     * A non-empty text replaces play.fullName as the label. An empty string falls back to
     * fullName.
     */
    open class NumberInfoItem(val play: QueryPlayByLotteryId.Play) : Item() {
        var text: String = ""

        override fun getLayout(): Int = R.layout.item_instant_b_number_info

        override fun bind(holder: ItemViewHolder) {
            val binding = holder.binding<ItemInstantBNumberInfoBinding>()
            binding.txtName.text = if (text.isEmpty()) play.fullName else text
            holder.addClickListener(R.id.item_instant_b_number_info)
        }

    }

    class MarkItem(private val name: String, val numbers: List<Int>?) : SelectableItem() {

        override fun getLayout() = R.layout.item_instant_mark_shortcut

        override fun bind(holder: ItemViewHolder) {
            val item = holder.binding<ItemInstantMarkShortcutBinding>()
            item.itemMark.text = name
            item.itemMark.isSelected = selected
            holder.addClickListener(R.id.item_mark)
        }

        /**
         * The selection is reapplied after super so this item's state is the last written.
         */
        override fun bindPayloads(holder: ItemViewHolder, payloads: MutableList<Any>) {
            super.bindPayloads(holder, payloads)

            val item = holder.binding<ItemInstantMarkShortcutBinding>()
            item.itemMark.isSelected = selected
        }
    }

    open class DigitItem(data: NumberData) : BaseNumberItem(data) {
        override fun getLayout() = R.layout.item_instant_b_number_digit

        override fun bind(holder: ItemViewHolder) {
            val b = holder.binding<ItemInstantBNumberDigitBinding>()

            b.txtNumber.text = data.number
            // Every play except 12508 gets the blue digit background. 12508 keeps the layout's own
            // background.
            if (data.playId != 12508) {
                b.txtNumber.setBackgroundResource(R.drawable.game_b_instant_digit_blue)
            }

            if (data.hasOddsText) {
                b.txtOdds.text = data.oddsText

            } else {
                b.txtOdds.text = data.odds.toString()
            }

            b.itemInstantBNumberDigit.isSelected = selected
            bindHotMiss(BetBFragment.HOT_MISS_DIGIT, b.txtHotMiss)
            bindAmounts(b.txtHistoryAmount, b.txtBetUserCount, b.txtBetAmount)
            holder.addClickListener(R.id.item_instant_b_number_digit)
        }

        @SuppressLint("SetTextI18n")
        override fun bindPayloads(holder: ItemViewHolder, payloads: MutableList<Any>) {
            val binding = holder.binding<ItemInstantBNumberDigitBinding>()
            // Only the first payload is read, and an empty list throws. A String is treated as a
            // comma-separated draw and flashes matching cells, then falls through so selection is
            // refreshed too. PAYLOAD_HOT_MISS refreshes hot/miss, PAYLOAD_AMOUNTS the amount fields
            // and PAYLOAD_ODDS the odds text. Each of these returns without touching selection, and
            // any other Int falls through to the selection update.
            val payload = payloads[0]
            if (payload is String) {
                applyHits(payload, binding)
            }
            if (payload is Int) {
                if (payload == BetBFragment.PAYLOAD_HOT_MISS) {
                    bindHotMiss(BetBFragment.HOT_MISS_DIGIT, binding.txtHotMiss)
                    return
                }
                if (payload == BetBFragment.PAYLOAD_AMOUNTS) {
                    bindAmounts(binding.txtHistoryAmount, binding.txtBetUserCount, binding.txtBetAmount)
                    return
                }
                if (payload == BetBFragment.PAYLOAD_ODDS) {
                    if (data.hasOddsText) {
                        binding.txtOdds.text = data.oddsText

                    } else {
                        binding.txtOdds.text = data.odds.toString()
                    }
                    return
                }
            }
            binding.itemInstantBNumberDigit.isSelected = selected
        }

        private fun applyHits(s: String, binding: ItemInstantBNumberDigitBinding) {
            // Dispatch is by the number of codes in the draw: 5, 3 or 8 here. Any other count, or
            // an unlisted play id, flashes nothing. Every code must parse as an Int, and so must
            // data.number, or toInt throws. Leading zeros are fine, so cell "07" matches code 7.
            val split = s.split(",")
            if (split.size == 5) {
                val nums = listOf(
                    split[0].toInt(),
                    split[1].toInt(),
                    split[2].toInt(),
                    split[3].toInt(),
                    split[4].toInt()
                )//明牌的五个数字组成的list
                // Plays 11054, 11058, 11059 and 12130..12141 flash when the cell's number appears
                // anywhere in the draw. The others compare it with one fixed position; for example
                // 11028, 11066 and 12125 use the first code.
                when (data.playId) {
                    11054, 11058, 11059 -> {
                        if (nums.contains(data.number.toInt())) flashBackground(binding)
                    }
                    11028, 11066, 12125 -> {
                        if (split[0].toInt() == data.number.toInt()) flashBackground(binding)
                    }
                    11029, 11067, 12126 -> {
                        if (split[1].toInt() == data.number.toInt()) flashBackground(binding)
                    }
                    11030, 11068, 12127 -> {
                        if (split[2].toInt() == data.number.toInt()) flashBackground(binding)
                    }
                    11031, 11069, 12128 -> {
                        if (split[3].toInt() == data.number.toInt()) flashBackground(binding)
                    }
                    11032, 11070, 12129 -> {
                        if (split[4].toInt() == data.number.toInt()) flashBackground(binding)
                    }
                    in 12130..12141 -> {
                        if (nums.contains(data.number.toInt())) flashBackground(binding)
                    }

                    else -> {

                    }
                }
            }
            if (split.size == 3) {
                when (data.playId) {
                    // The cell number is compared with the sum of all three codes, e.g. 2,5,9
                    // flashes cell 16.
                    12508 -> {
                        val sum = split[0].toInt() + split[1].toInt() + split[2].toInt()

                        if (sum == data.number.toInt()) {
                            flashBackground(binding)
                        }
                    }
                    12509 -> {
                        if (split[0].toInt() == data.number.toInt()) {
                            flashBackground(binding)

                        }
                    }
                    12510 -> {
                        if (split[1].toInt() == data.number.toInt()) {
                            flashBackground(binding)

                        }
                    }
                    12511 -> {
                        if (split[2].toInt() == data.number.toInt()) {
                            flashBackground(binding)

                        }
                    }
                }
            }

            if (split.size == 8) {
                val nums = listOf(
                    split[0].toInt(),
                    split[1].toInt(),
                    split[2].toInt(),
                    split[3].toInt(),
                    split[4].toInt(),
                    split[5].toInt(),
                    split[6].toInt(),
                    split[7].toInt()
                )//明牌的8个数字组成的list
                // Plays 12613 to 12627 in steps of 2 each match one position, first to eighth in
                // turn. Plays 12629..12634 match any position.
                when (data.playId) {
                    12613 -> {
                        if (split[0].toInt() == data.number.toInt()) {
                            flashBackground(binding)

                        }
                    }
                    12615 -> {
                        if (split[1].toInt() == data.number.toInt()) {
                            flashBackground(binding)

                        }
                    }
                    12617 -> {
                        if (split[2].toInt() == data.number.toInt()) {
                            flashBackground(binding)

                        }
                    }
                    12619 -> {
                        if (split[3].toInt() == data.number.toInt()) {
                            flashBackground(binding)

                        }
                    }
                    12621 -> {
                        if (split[4].toInt() == data.number.toInt()) {
                            flashBackground(binding)

                        }
                    }
                    12623 -> {
                        if (split[5].toInt() == data.number.toInt()) {
                            flashBackground(binding)

                        }
                    }
                    12625 -> {
                        if (split[6].toInt() == data.number.toInt()) {
                            flashBackground(binding)

                        }
                    }
                    12627 -> {
                        if (split[7].toInt() == data.number.toInt()) {
                            flashBackground(binding)

                        }
                    }
                    12629, 12630, 12631, 12632, 12633, 12634 -> {
                        if (nums.contains(data.number.toInt())) {
                            flashBackground(binding)

                        }
                    }

                    else -> {

                    }
                }
            }

        }

        /**
         * The no-argument Handler posts to the calling thread's Looper, so this must run on a
         * thread that has one, such as the main thread. Clearing to resource 0 removes the
         * background entirely, including the blue one set in bind, until the item is bound again.
         */
        private fun flashBackground(binding: ItemInstantBNumberDigitBinding) {
            repeat(2) {
                binding.itemInstantBNumberDigit.setBackgroundResource(R.drawable.bet_count_amount_bg)
                // Clears the highlight again after a short delay
                Handler().postDelayed({ binding.itemInstantBNumberDigit.setBackgroundResource(0) }, 1000L)
            }

        }

    }

    /**
     * Returns 4 for every number and payout.
     */
    class FourOddsDigitItem(data: NumberData) : BetItems.DigitItem(data) {
        override fun getOddsMultiplier(number: Int, payout: Int): Int {
            return 4
        }
    }

    /**
     * Returns 6 for every number and payout.
     */
    class SixOddsDigitItem(data: NumberData) : BetItems.DigitItem(data) {
        override fun getOddsMultiplier(number: Int, payout: Int): Int {
            return 6
        }
    }

    open class TextItem(data: NumberData) : BaseNumberItem(data) {
        override fun getLayout() = R.layout.item_instant_b_number_text

        override fun bind(holder: ItemViewHolder) {
            val b = holder.binding<ItemInstantBNumberTextBinding>()

            b.txtNumber.text = data.number

            b.txtOdds.also {
                // hidesOdds only hides the view; the odds text below is still set.
                it.visibility = if (!LotteryRules.hidesOdds(data.playId)) View.VISIBLE else View.GONE

                // Precedence: oddsText first, then odds and secondOdds joined by "/" when
                // secondOdds is positive, else odds alone.
                when {
                    data.hasOddsText -> it.text = data.oddsText
                    data.secondOdds > 0 -> it.text =
                        data.odds.toString() + "/" + data.secondOdds.toString()
                    else -> it.text = data.odds.toString()
                }
            }
            b.itemInstantBNumberText.isSelected = selected
            bindHotMiss(BetBFragment.HOT_MISS_TEXT, b.txtHotMiss)
            bindAmounts(b.txtHistoryAmount, b.txtBetUserCount, b.txtBetAmount)
            holder.addClickListener(R.id.item_instant_b_number_text)
        }

        @SuppressLint("SetTextI18n")
        override fun bindPayloads(holder: ItemViewHolder, payloads: MutableList<Any>) {
            val binding = holder.binding<ItemInstantBNumberTextBinding>()
            // Same payload handling as DigitItem: only payloads[0] is read. A String flashes hits
            // and then still refreshes selection. The three payload Ints return early.
            val payload = payloads[0]
            if (payload is String) {
                applyHits(payload, binding)
            }
            if (payload is Int) {
                if (payload == BetBFragment.PAYLOAD_HOT_MISS) {
                    bindHotMiss(BetBFragment.HOT_MISS_TEXT, binding.txtHotMiss)
                    return
                }
                if (payload == BetBFragment.PAYLOAD_AMOUNTS) {
                    bindAmounts(binding.txtHistoryAmount, binding.txtBetUserCount, binding.txtBetAmount)
                    return
                }
                // Only the text is rewritten. The visibility chosen in bind is left unchanged.
                if (payload == BetBFragment.PAYLOAD_ODDS) {
                    binding.txtOdds.let {
                        when {
                            data.hasOddsText -> it.text = data.oddsText
                            data.secondOdds > 0 -> it.text =
                                data.odds.toString() + "/" + data.secondOdds.toString()
                            else -> it.text = data.odds.toString()
                        }
                    }
                    return
                }
            }

            binding.itemInstantBNumberText.isSelected = selected
        }

        private fun applyHits(s: String, binding: ItemInstantBNumberTextBinding) {
            val split = s.split(",")
            if (split.size == 3) {
                val ball1 = split[0].toInt()
                val ball2 = split[1].toInt()
                val ball3 = split[2].toInt()
                val sum = ball1 + ball2 + ball3
                val red = listOf<String>("03", "06", "09", "12", "15", "18", "21", "24")
                val green = listOf<String>("01", "04", "07", "10", "16", "19", "22", "25")
                val blue = listOf<String>("02", "05", "08", "11", "17", "20", "23", "26")
                // Play 12507 checks each label independently, so one draw can flash several cells.
                // Example: 4,5,6 sums to 15 and flashes "大", "单", "大单", "顺子", "虎" and "红波".
                when (data.playId) {
                    12507 -> {
                        if (sum in 14..27 && data.number == "大") {
                            flashBackground(binding)
                        }
                        if (sum in 0..13 && data.number == "小") {
                            flashBackground(binding)
                        }
                        if (sum % 2 == 1 && data.number == "单") {
                            flashBackground(binding)
                        }
                        if (sum % 2 == 0 && data.number == "双") {
                            flashBackground(binding)
                        }
                        if (sum >= 15 && sum % 2 == 1 && data.number == "大单") {
                            flashBackground(binding)
                        }
                        if (sum >= 14 && sum % 2 == 0 && data.number == "大双") {
                            flashBackground(binding)
                        }
                        if (sum <= 13 && sum % 2 == 1 && data.number == "小单") {
                            flashBackground(binding)
                        }
                        if (sum <= 12 && sum % 2 == 0 && data.number == "小双") {
                            flashBackground(binding)
                        }
                        if (sum >= 22 && sum <= 27 && data.number == "极大") {
                            flashBackground(binding)
                        }
                        if (sum in 0..5 && data.number == "极小") {
                            flashBackground(binding)
                        }
                        if (ball1 == ball2 && ball2 == ball3 && data.number == "豹子") {
                            flashBackground(binding)
                        }
                        // Needs an ascending run in draw order: 4,5,6 flashes, but 6,5,4 does not.
                        if (ball3 - ball2 == 1 && ball2 - ball1 == 1 && data.number == "顺子") {
                            flashBackground(binding)
                        }
                        if ((ball1 == ball2 || ball2 == ball3 || ball1 == ball3) && data.number == "对子") {
                            flashBackground(binding)
                        }
                        if (ball1 > ball3 && data.number == "龙") {
                            flashBackground(binding)
                        }
                        if (ball1 < ball3 && data.number == "虎") {
                            flashBackground(binding)
                        }
                        if (ball1 == ball3 && data.number == "和") {
                            flashBackground(binding)
                        }
                        // The wave lists hold two-digit labels
                        val sumLabel = sum.toString().padStart(2, '0')
                        // Example: sum 3 becomes "03" and matches the red list. Sums 0, 13, 14 and
                        // 27 are in none of the three lists and flash no wave label.
                        if (red.contains(sumLabel) && data.number == "红波") {
                            flashBackground(binding)
                        }
                        if (green.contains(sumLabel) && data.number == "绿波") {
                            flashBackground(binding)
                        }
                        if (blue.contains(sumLabel) && data.number == "蓝波") {
                            flashBackground(binding)
                        }
                    }
                    12509 -> checkDigit(ball1, binding)
                    12510 -> checkDigit(ball2, binding)
                    12511 -> checkDigit(ball3, binding)
                }
            }
            if (split.size == 8) {
                val ball1 = split[0].toInt()
                val ball2 = split[1].toInt()
                val ball3 = split[2].toInt()
                val ball4 = split[3].toInt()
                val ball5 = split[4].toInt()
                val ball6 = split[5].toInt()
                val ball7 = split[6].toInt()
                val ball8 = split[7].toInt()
                val sum = ball1 + ball2 + ball3 + ball4 + ball5 + ball6 + ball7 + ball8
                // Play 12604 sums all eight codes. The tail labels use the sum's last digit, e.g.
                // 97 gives 7, so "总尾大".
                when (data.playId) {
                    12604 -> {
                        if (sum in 85..132 && data.number == "总和大") {
                            flashBackground(binding)
                        }
                        if (sum in 36..83 && data.number == "总和小") {
                            flashBackground(binding)
                        }
                        if (sum % 2 == 1 && data.number == "总和单") {
                            flashBackground(binding)
                        }
                        if (sum % 2 == 0 && data.number == "总和双") {
                            flashBackground(binding)
                        }
                        if (sum % 10 >= 5 && data.number == "总尾大") {
                            flashBackground(binding)
                        }
                        if (sum % 10 <= 4 && data.number == "总尾小") {
                            flashBackground(binding)
                        }
                    }
                    // Plays 12605..12608 pair ball k with ball 9−k (1 with 8, 2 with 7, 3 with 6,
                    // 4 with 5) for "龙"/"虎". Plays 12609..12612 check the last four codes alone,
                    // with no dragon/tiger labels. Plays 12614..12628 repeat this pairing and add
                    // the direction and 中/发/白 groups.
                    12605 -> checkBallPair(ball1, binding, ball8)
                    12606 -> checkBallPair(ball2, binding, ball7)
                    12607 -> checkBallPair(ball3, binding, ball6)
                    12608 -> checkBallPair(ball4, binding, ball5)
                    12609 -> checkBall(ball5, binding)
                    12610 -> checkBall(ball6, binding)
                    12611 -> checkBall(ball7, binding)
                    12612 -> checkBall(ball8, binding)
                    12614 -> checkBallPairWithDirections(ball1, binding, ball8)
                    12616 -> checkBallPairWithDirections(ball2, binding, ball7)
                    12618 -> checkBallPairWithDirections(ball3, binding, ball6)
                    12620 -> checkBallPairWithDirections(ball4, binding, ball5)
                    12622 -> checkBallWithDirections(ball5, binding)
                    12624 -> checkBallWithDirections(ball6, binding)
                    12626 -> checkBallWithDirections(ball7, binding)
                    12628 -> checkBallWithDirections(ball8, binding)

                    else -> {

                    }
                }
            }

            if (split.size == 5) {
                val ball1 = split[0].toInt()
                val ball2 = split[1].toInt()
                val ball3 = split[2].toInt()
                val ball4 = split[3].toInt()
                val ball5 = split[4].toInt()
                // sum1 covers the first three codes and sum2 all five.
                val sum1 = ball1 + ball2 + ball3
                val sum2 = sum1 + ball4 + ball5
                when (data.playId) {
                    11055 -> {
                        // handRank codes 101 to 801 map one-to-one onto the eight hand labels
                        // below. Any other code flashes nothing.
                        val rank = handRank(split)
                        if (rank == 101 && data.number == "五梅") {
                            flashBackground(binding)
                        }
                        if (rank == 201 && data.number == "炸弹") {
                            flashBackground(binding)
                        }
                        if (rank == 301 && data.number == "顺子") {
                            flashBackground(binding)
                        }
                        if (rank == 401 && data.number == "葫芦") {
                            flashBackground(binding)
                        }
                        if (rank == 501 && data.number == "三条") {
                            flashBackground(binding)
                        }
                        if (rank == 601 && data.number == "两对") {
                            flashBackground(binding)
                        }
                        if (rank == 701 && data.number == "五散") {
                            flashBackground(binding)
                        }
                        if (rank == 801 && data.number == "单对") {
                            flashBackground(binding)
                        }
                    }
                    // Play 11022: "总和大" means sum2 above 22. "龙"/"虎"/"和" compare the first code
                    // with the fifth.
                    11022 -> {
                        if (sum2 > 22 && data.number == "总和大") {
                            flashBackground(binding)
                        }
                        if (sum2 <= 22 && data.number == "总和小") {
                            flashBackground(binding)
                        }
                        if (sum2 % 2 == 1 && data.number == "总和单") {
                            flashBackground(binding)
                        }
                        if (sum2 % 2 == 0 && data.number == "总和双") {
                            flashBackground(binding)
                        }
                        if (ball1 > ball5 && data.number == "龙") {
                            flashBackground(binding)
                        }
                        if (ball1 < ball5 && data.number == "虎") {
                            flashBackground(binding)
                        }
                        if (ball1 == ball5 && data.number == "和") {
                            flashBackground(binding)
                        }
                    }
                    11023, 11036 -> checkDigit(ball1, binding)
                    11024, 11037 -> checkDigit(ball2, binding)
                    11025, 11038 -> checkDigit(ball3, binding)
                    11026, 11039 -> checkDigit(ball4, binding)
                    11027, 11040 -> checkDigit(ball5, binding)
                    // Checks the first three codes. All three equal gives "豹子". Otherwise two
                    // equal steps of 1 between neighbours give "顺子", e.g. 2,3,4 or 4,3,2. Otherwise,
                    // when all three differ, "杂六" needs no pair differing by 1 and neither
                    // neighbouring step equal to 9; if that fails the result is "半顺". Any
                    // remaining case has exactly one equal pair and gives "对子". Examples: 1,4,8 is
                    // "杂六"; 1,2,7 and 9,0,4 are "半顺"; 3,3,5 is "对子".
                    11033 -> {
                        if (ball1 == ball2 && ball2 == ball3) {
                            if (data.number == "豹子") {
                                flashBackground(binding)
                            }
                        } else {
                            val gap1 = ball3 - ball2
                            val gap2 = ball2 - ball1
                            if (gap1 == gap2 && abs(gap1) == 1) {
                                if (data.number == "顺子") {
                                    flashBackground(binding)
                                }
                            } else if (ball1 != ball2 && ball2 != ball3 && ball1 != ball3) {
                                if (abs(gap1) != 1 && abs(ball3 - ball1) != 1 && abs(gap2) != 1
                                    && abs(gap1) != 9 && abs(gap2) != 9
                                ) {
                                    if (data.number == "杂六") {
                                        flashBackground(binding)
                                    }
                                } else if (data.number == "半顺") {
                                    flashBackground(binding)
                                }
                            } else if (data.number == "对子") {
                                flashBackground(binding)
                            }
                        }
                    }
                    // Same rules as play 11033, applied to the second, third and fourth codes.
                    11034 -> {
                        if (ball2 == ball3 && ball3 == ball4) {
                            if (data.number == "豹子") {
                                flashBackground(binding)
                            }
                        } else {
                            val gap1 = ball4 - ball3
                            val gap2 = ball3 - ball2
                            if (gap1 == gap2 && abs(gap1) == 1) {
                                if (data.number == "顺子") {
                                    flashBackground(binding)
                                }
                            } else if (ball2 != ball3 && ball3 != ball4 && ball2 != ball4) {
                                if (abs(gap1) != 1 && abs(ball4 - ball2) != 1 && abs(gap2) != 1
                                    && abs(gap1) != 9 && abs(gap2) != 9
                                ) {
                                    if (data.number == "杂六") {
                                        flashBackground(binding)
                                    }
                                } else if (data.number == "半顺") {
                                    flashBackground(binding)
                                }
                            } else if (data.number == "对子") {
                                flashBackground(binding)
                            }
                        }
                    }
                    // Same rules as play 11033, applied to the last three codes.
                    11035 -> {
                        if (ball3 == ball4 && ball4 == ball5) {
                            if (data.number == "豹子") {
                                flashBackground(binding)
                            }
                        } else {
                            val gap1 = ball5 - ball4
                            val gap2 = ball4 - ball3
                            if (gap1 == gap2 && abs(gap1) == 1) {
                                if (data.number == "顺子") {
                                    flashBackground(binding)
                                }
                            } else if (ball3 != ball4 && ball4 != ball5 && ball3 != ball5) {
                                if (abs(gap1) != 1 && abs(ball5 - ball3) != 1 && abs(gap2) != 1
                                    && abs(gap1) != 9 && abs(gap2) != 9
                                ) {
                                    if (data.number == "杂六") {
                                        flashBackground(binding)
                                    }
                                } else if (data.number == "半顺") {
                                    flashBackground(binding)
                                }
                            } else if (data.number == "对子") {
                                flashBackground(binding)
                            }
                        }
                    }
                    // This is a string comparison, so the label must be the plain decimal sum
                    // without leading zeros. For example 1,2,3 matches "6" but not "06".
                    11051 -> {
                        if (sum1.toString() == data.number) {
                            flashBackground(binding)
                        }
                    }
                    11052 -> {
                        if ((ball2 + ball3 + ball4).toString() == data.number) {
                            flashBackground(binding)
                        }
                    }
                    11053 -> {
                        if ((ball3 + ball4 + ball5).toString() == data.number) {
                            flashBackground(binding)
                        }
                    }
                    // Play 12119 has no "和" label, so equal first and fifth codes flash neither
                    // "龙" nor "虎". The tail labels use the last digit of sum2.
                    12119 -> {
                        if (sum2 > 30 && data.number == "总和大") {
                            flashBackground(binding)
                        }
                        if (sum2 < 30 && data.number == "总和小") {
                            flashBackground(binding)
                        }
                        if (sum2 % 2 == 1 && data.number == "总和单") {
                            flashBackground(binding)
                        }
                        if (sum2 % 2 == 0 && data.number == "总和双") {
                            flashBackground(binding)
                        }
                        if (sum2 % 10 >= 5 && data.number == "总和尾大") {
                            flashBackground(binding)
                        }
                        if (sum2 % 10 <= 4 && data.number == "总和尾小") {
                            flashBackground(binding)
                        }
                        if (ball1 > ball5 && data.number == "龙") {
                            flashBackground(binding)
                        }
                        if (ball1 < ball5 && data.number == "虎") {
                            flashBackground(binding)
                        }
                    }
                    // Plays 12125..12129 also appear in DigitItem, where the same five codes are
                    // matched by position on numeric cells. Here they drive the size and parity
                    // labels through checkElevenBall.
                    12120, 12125 -> checkElevenBall(ball1, binding)
                    12121, 12126 -> checkElevenBall(ball2, binding)
                    12122, 12127 -> checkElevenBall(ball3, binding)
                    12123, 12128 -> checkElevenBall(ball4, binding)
                    12124, 12129 -> checkElevenBall(ball5, binding)

                    else -> {

                    }
                }
            }

            if (split.size == 10) {
                val rank1 = split[0].toInt()
                val rank2 = split[1].toInt()
                val rank3 = split[2].toInt()
                val rank4 = split[3].toInt()
                val rank5 = split[4].toInt()
                val rank6 = split[5].toInt()
                val rank7 = split[6].toInt()
                val rank8 = split[7].toInt()
                val rank9 = split[8].toInt()
                val rank10 = split[9].toInt()
                // sum1 is the sum of the first two ranks. Example: 3 and 9 give 12, which flashes
                // "冠亚大" (above 11) and "冠亚双".
                val sum1 = rank1 + rank2
                when (data.playId) {
                    3523, 3557 -> {
                        if (sum1 > 11 && data.number == "冠亚大") {
                            flashBackground(binding)
                        }
                        if (sum1 <= 11 && data.number == "冠亚小") {
                            flashBackground(binding)
                        }
                        if (sum1 % 2 == 1 && data.number == "冠亚单") {
                            flashBackground(binding)
                        }
                        if (sum1 % 2 == 0 && data.number == "冠亚双") {
                            flashBackground(binding)
                        }
                    }
                    3524 -> {
                        // String comparison of the first two ranks' sum, e.g. 3 and 9 match label
                        // "12".
                        if ("$sum1" == data.number) {
                            flashBackground(binding)
                        }
                    }
                    // Ranks one to five pair with ten down to six (k with 11−k) for "龙"/"虎". Ranks
                    // six to ten get only size and parity.
                    3526, 3558 -> checkRankPair(rank1, binding, rank10)
                    3528, 3559 -> checkRankPair(rank2, binding, rank9)
                    3530, 3560 -> checkRankPair(rank3, binding, rank8)
                    3532, 3561 -> checkRankPair(rank4, binding, rank7)
                    3534, 3562 -> checkRankPair(rank5, binding, rank6)
                    3536, 3563 -> checkRank(rank6, binding)
                    3538, 3564 -> checkRank(rank7, binding)
                    3540, 3565 -> checkRank(rank8, binding)
                    3542, 3566 -> checkRank(rank9, binding)
                    3544, 3567 -> checkRank(rank10, binding)

                    else -> {

                    }
                }
            }

            if (split.size == 7) {
                val ball1 = split[0].toInt()
                val ball2 = split[1].toInt()
                val ball3 = split[2].toInt()
                val ball4 = split[3].toInt()
                val ball5 = split[4].toInt()
                val ball6 = split[5].toInt()
                val ball7 = split[6].toInt()
                val sum = ball1 + ball2 + ball3 + ball4 + ball5 + ball6 + ball7
                val domestic = listOf("牛", "马", "羊", "鸡", "狗", "猪")
                val wild = listOf("鼠", "虎", "兔", "龙", "蛇", "猴")
                // Play 10064 looks only at the seventh code. Example: 49 flashes "41~49", "大" and
                // "单". Its digit sum is 13, so "合单", and its last digit 9 gives "尾大".
                when (data.playId) {
                    10064 -> {
                        if (ball7 in 1..10 && data.number == "1~10") {
                            flashBackground(binding)
                        }
                        if (ball7 in 11..20 && data.number == "11~20") {
                            flashBackground(binding)
                        }
                        if (ball7 in 21..30 && data.number == "21~30") {
                            flashBackground(binding)
                        }
                        if (ball7 in 31..40 && data.number == "31~40") {
                            flashBackground(binding)
                        }
                        if (ball7 in 41..49 && data.number == "41~49") {
                            flashBackground(binding)
                        }
                        if (ball7 in 41..49 && data.number == "41~49") {
                            flashBackground(binding)
                        }
                        if (ball7 >= 25 && data.number == "大") {
                            flashBackground(binding)
                        }
                        if (ball7 <= 24 && data.number == "小") {
                            flashBackground(binding)
                        }
                        if (ball7 % 2 == 1 && data.number == "单") {
                            flashBackground(binding)
                        }
                        if (ball7 % 2 == 0 && data.number == "双") {
                            flashBackground(binding)
                        }
                        val tens = ball7 / 10
                        val ones = ball7 % 10
                        if ((tens + ones) % 2 == 1 && data.number == "合单") {
                            flashBackground(binding)
                        }
                        if ((tens + ones) % 2 == 0 && data.number == "合双") {
                            flashBackground(binding)
                        }
                        if (domestic.contains(LotteryRules.zodiacOf(ball7)) && data.number == "家禽") {
                            flashBackground(binding)
                        }
                        if (wild.contains(LotteryRules.zodiacOf(ball7)) && data.number == "野兽") {
                            flashBackground(binding)
                        }
                        if (ones >= 5 && data.number == "尾大") {
                            flashBackground(binding)
                        }
                        if (ones <= 4 && data.number == "尾小") {
                            flashBackground(binding)
                        }
                        if (ball7 in LotteryRules.redNumbers && data.number == "红波") {
                            flashBackground(binding)
                        }
                        if (ball7 in LotteryRules.greenNumbers && data.number == "绿波") {
                            flashBackground(binding)
                        }
                        if (ball7 in LotteryRules.blueNumbers && data.number == "蓝波") {
                            flashBackground(binding)
                        }
                    }
                    10067 -> {
                        if (sum % 2 == 1 && data.number == "总单") {
                            flashBackground(binding)
                        }
                        if (sum % 2 == 0 && data.number == "总双") {
                            flashBackground(binding)
                        }
                        // Play 10067 sums all seven codes. "总大" starts at 175, and "龙"/"虎" compare
                        // the first code with the seventh.
                        if (sum >= 175 && data.number == "总大") {
                            flashBackground(binding)
                        }
                        if (sum <= 174 && data.number == "总小") {
                            flashBackground(binding)
                        }
                        if (sum % 10 >= 5 && data.number == "总尾大") {
                            flashBackground(binding)
                        }
                        if (sum % 10 <= 4 && data.number == "总尾小") {
                            flashBackground(binding)
                        }
                        if (ball1 > ball7 && data.number == "龙") {
                            flashBackground(binding)
                        }
                        if (ball1 < ball7 && data.number == "虎") {
                            flashBackground(binding)
                        }
                    }
                    // Play 10118 compares each pair among the first six codes. Equal codes flash
                    // neither label of that pair.
                    10118 -> {
                        if (ball1 > ball2 && data.number == "1-2球龙") {
                            flashBackground(binding)
                        }
                        if (ball1 > ball3 && data.number == "1-3球龙") {
                            flashBackground(binding)
                        }
                        if (ball1 > ball4 && data.number == "1-4球龙") {
                            flashBackground(binding)
                        }
                        if (ball1 > ball5 && data.number == "1-5球龙") {
                            flashBackground(binding)
                        }
                        if (ball1 > ball6 && data.number == "1-6球龙") {
                            flashBackground(binding)
                        }
                        if (ball1 < ball2 && data.number == "1-2球虎") {
                            flashBackground(binding)
                        }
                        if (ball1 < ball3 && data.number == "1-3球虎") {
                            flashBackground(binding)
                        }
                        if (ball1 < ball4 && data.number == "1-4球虎") {
                            flashBackground(binding)
                        }
                        if (ball1 < ball5 && data.number == "1-5球虎") {
                            flashBackground(binding)
                        }
                        if (ball1 < ball6 && data.number == "1-6球虎") {
                            flashBackground(binding)
                        }
                        if (ball2 > ball3 && data.number == "2-3球龙") {
                            flashBackground(binding)
                        }
                        if (ball2 > ball4 && data.number == "2-4球龙") {
                            flashBackground(binding)
                        }
                        if (ball2 > ball5 && data.number == "2-5球龙") {
                            flashBackground(binding)
                        }
                        if (ball2 > ball6 && data.number == "2-6球龙") {
                            flashBackground(binding)
                        }
                        if (ball2 < ball3 && data.number == "2-3球虎") {
                            flashBackground(binding)
                        }
                        if (ball2 < ball4 && data.number == "2-4球虎") {
                            flashBackground(binding)
                        }
                        if (ball2 < ball5 && data.number == "2-5球虎") {
                            flashBackground(binding)
                        }
                        if (ball2 < ball6 && data.number == "2-6球虎") {
                            flashBackground(binding)
                        }
                        if (ball3 > ball4 && data.number == "3-4球龙") {
                            flashBackground(binding)
                        }
                        if (ball3 > ball5 && data.number == "3-5球龙") {
                            flashBackground(binding)
                        }
                        if (ball3 > ball6 && data.number == "3-6球龙") {
                            flashBackground(binding)
                        }
                        if (ball3 < ball4 && data.number == "3-4球虎") {
                            flashBackground(binding)
                        }
                        if (ball3 < ball5 && data.number == "3-5球虎") {
                            flashBackground(binding)
                        }
                        if (ball3 < ball6 && data.number == "3-6球虎") {
                            flashBackground(binding)
                        }
                        if (ball4 > ball5 && data.number == "4-5球龙") {
                            flashBackground(binding)
                        }
                        if (ball4 > ball6 && data.number == "4-6球龙") {
                            flashBackground(binding)
                        }
                        if (ball4 < ball5 && data.number == "4-5球虎") {
                            flashBackground(binding)
                        }
                        if (ball4 < ball6 && data.number == "4-6球虎") {
                            flashBackground(binding)
                        }
                        if (ball5 > ball6 && data.number == "5-6球龙") {
                            flashBackground(binding)
                        }
                        if (ball5 < ball6 && data.number == "5-6球虎") {
                            flashBackground(binding)
                        }
                    }
                    // Positions one to six use checkWaveBall. The seventh code has its own play,
                    // 10064.
                    10069 -> checkWaveBall(ball1, binding)
                    10070 -> checkWaveBall(ball2, binding)
                    10071 -> checkWaveBall(ball3, binding)
                    10072 -> checkWaveBall(ball4, binding)
                    10073 -> checkWaveBall(ball5, binding)
                    10074 -> checkWaveBall(ball6, binding)
                    // The zodiac of any of the first six codes counts. The seventh code is not
                    // considered.
                    10127, 10128 -> {
                        if (LotteryRules.zodiacOf(ball1) == data.number
                            || LotteryRules.zodiacOf(ball2) == data.number
                            || LotteryRules.zodiacOf(ball3) == data.number
                            || LotteryRules.zodiacOf(ball4) == data.number
                            || LotteryRules.zodiacOf(ball5) == data.number
                            || LotteryRules.zodiacOf(ball6) == data.number
                        ) {
                            flashBackground(binding)
                        }
                    }
                    10129 -> {
                        if (LotteryRules.zodiacOf(ball1) == data.number
                            || LotteryRules.zodiacOf(ball2) == data.number
                            || LotteryRules.zodiacOf(ball3) == data.number
                            || LotteryRules.zodiacOf(ball4) == data.number
                            || LotteryRules.zodiacOf(ball5) == data.number
                            || LotteryRules.zodiacOf(ball6) == data.number
                        ) {
                            flashBackground(binding)
                        }
                        // Tail labels are the last digit followed by "尾", e.g. 23 gives "3尾".
                        if ("${ball1 % 10}尾" == data.number
                            || "${ball2 % 10}尾" == data.number
                            || "${ball3 % 10}尾" == data.number
                            || "${ball4 % 10}尾" == data.number
                            || "${ball5 % 10}尾" == data.number
                            || "${ball6 % 10}尾" == data.number
                        ) {
                            flashBackground(binding)
                        }
                    }

                    else -> {

                    }

                }
            }
        }

        /**
         * "大" starts at 11 and "小" ends at 10. "合单"/"合双" use the parity of the digit sum, e.g. 16
         * gives 1+6=7, so "合单". "尾大" means a last digit of 5..9.
         */
        private fun checkBall(ball: Int, binding: ItemInstantBNumberTextBinding) {
            if (ball >= 11 && data.number == "大") {
                flashBackground(binding)
            }
            if (ball <= 10 && data.number == "小") {
                flashBackground(binding)
            }
            if (ball % 2 == 1 && data.number == "单") {
                flashBackground(binding)
            }
            if (ball % 2 == 0 && data.number == "双") {
                flashBackground(binding)
            }
            val tens = ball / 10
            val ones = ball % 10
            if ((tens + ones) % 2 == 1 && data.number == "合单") {
                flashBackground(binding)
            }
            if ((tens + ones) % 2 == 0 && data.number == "合双") {
                flashBackground(binding)
            }
            if (ones >= 5 && data.number == "尾大") {
                flashBackground(binding)
            }
            if (ones <= 4 && data.number == "尾小") {
                flashBackground(binding)
            }
        }

        /**
         * checkBall's labels plus "龙"/"虎" against the opposite ball. Equal balls flash neither.
         */
        private fun checkBallPair(ball: Int, binding: ItemInstantBNumberTextBinding, opposite: Int) {
            if (ball >= 11 && data.number == "大") {
                flashBackground(binding)
            }
            if (ball <= 10 && data.number == "小") {
                flashBackground(binding)
            }
            if (ball % 2 == 1 && data.number == "单") {
                flashBackground(binding)
            }
            if (ball % 2 == 0 && data.number == "双") {
                flashBackground(binding)
            }
            val tens = ball / 10
            val ones = ball % 10
            if ((tens + ones) % 2 == 1 && data.number == "合单") {
                flashBackground(binding)
            }
            if ((tens + ones) % 2 == 0 && data.number == "合双") {
                flashBackground(binding)
            }
            if (ones >= 5 && data.number == "尾大") {
                flashBackground(binding)
            }
            if (ones <= 4 && data.number == "尾小") {
                flashBackground(binding)
            }
            if (ball > opposite && data.number == "龙") {
                flashBackground(binding)
            }
            if (ball < opposite && data.number == "虎") {
                flashBackground(binding)
            }
        }

        /**
         * The direction groups follow the remainder mod 4: 1 is "东", 2 is "西", 3 is "南" and 0 is
         * "北". "中" covers 1..7, "发" 8..14 and "白" 15..20. A ball above 20 matches none of these
         * groups. Example: 14 flashes "西", "发", "大", "双", "合单" and "尾小".
         */
        private fun checkBallPairWithDirections(ball: Int, binding: ItemInstantBNumberTextBinding, opposite: Int) {
            val east = listOf(1, 5, 9, 13, 17)
            val west = listOf(2, 6, 10, 14, 18)
            val south = listOf(3, 7, 11, 15, 19)
            val north = listOf(4, 8, 12, 16, 20)
            val zhong = listOf(1, 2, 3, 4, 5, 6, 7)
            val fa = listOf(8, 9, 10, 11, 12, 13, 14)
            val bai = listOf(15, 16, 17, 18, 19, 20)
            if (ball >= 11 && data.number == "大") {
                flashBackground(binding)
            }
            if (ball <= 10 && data.number == "小") {
                flashBackground(binding)
            }
            if (ball % 2 == 1 && data.number == "单") {
                flashBackground(binding)
            }
            if (ball % 2 == 0 && data.number == "双") {
                flashBackground(binding)
            }
            val tens = ball / 10
            val ones = ball % 10
            if ((tens + ones) % 2 == 1 && data.number == "合单") {
                flashBackground(binding)
            }
            if ((tens + ones) % 2 == 0 && data.number == "合双") {
                flashBackground(binding)
            }
            if (ones >= 5 && data.number == "尾大") {
                flashBackground(binding)
            }
            if (ones <= 4 && data.number == "尾小") {
                flashBackground(binding)
            }
            if (ball > opposite && data.number == "龙") {
                flashBackground(binding)
            }
            if (ball < opposite && data.number == "虎") {
                flashBackground(binding)
            }
            if (east.contains(ball) && data.number == "东") {
                flashBackground(binding)
            }
            if (west.contains(ball) && data.number == "西") {
                flashBackground(binding)
            }
            if (south.contains(ball) && data.number == "南") {
                flashBackground(binding)
            }
            if (north.contains(ball) && data.number == "北") {
                flashBackground(binding)
            }
            if (zhong.contains(ball) && data.number == "中") {
                flashBackground(binding)
            }
            if (fa.contains(ball) && data.number == "发") {
                flashBackground(binding)
            }
            if (bai.contains(ball) && data.number == "白") {
                flashBackground(binding)
            }
        }

        /**
         * Same checks as checkBallPairWithDirections without the "龙"/"虎" comparison.
         */
        private fun checkBallWithDirections(ball: Int, binding: ItemInstantBNumberTextBinding) {
            val east = listOf(1, 5, 9, 13, 17)
            val west = listOf(2, 6, 10, 14, 18)
            val south = listOf(3, 7, 11, 15, 19)
            val north = listOf(4, 8, 12, 16, 20)
            val zhong = listOf(1, 2, 3, 4, 5, 6, 7)
            val fa = listOf(8, 9, 10, 11, 12, 13, 14)
            val bai = listOf(15, 16, 17, 18, 19, 20)
            if (ball >= 11 && data.number == "大") {
                flashBackground(binding)
            }
            if (ball <= 10 && data.number == "小") {
                flashBackground(binding)
            }
            if (ball % 2 == 1 && data.number == "单") {
                flashBackground(binding)
            }
            if (ball % 2 == 0 && data.number == "双") {
                flashBackground(binding)
            }
            val tens = ball / 10
            val ones = ball % 10
            if ((tens + ones) % 2 == 1 && data.number == "合单") {
                flashBackground(binding)
            }
            if ((tens + ones) % 2 == 0 && data.number == "合双") {
                flashBackground(binding)
            }
            if (ones >= 5 && data.number == "尾大") {
                flashBackground(binding)
            }
            if (ones <= 4 && data.number == "尾小") {
                flashBackground(binding)
            }
            if (east.contains(ball) && data.number == "东") {
                flashBackground(binding)
            }
            if (west.contains(ball) && data.number == "西") {
                flashBackground(binding)
            }
            if (south.contains(ball) && data.number == "南") {
                flashBackground(binding)
            }
            if (north.contains(ball) && data.number == "北") {
                flashBackground(binding)
            }
            if (zhong.contains(ball) && data.number == "中") {
                flashBackground(binding)
            }
            if (fa.contains(ball) && data.number == "发") {
                flashBackground(binding)
            }
            if (bai.contains(ball) && data.number == "白") {
                flashBackground(binding)
            }
        }

        /**
         * Size splits at 25/24 here rather than 11/10. Wave membership comes from the LotteryRules
         * number sets.
         */
        private fun checkWaveBall(ball: Int, binding: ItemInstantBNumberTextBinding) {
            if (ball % 2 == 1 && data.number == "单") {
                flashBackground(binding)
            }
            if (ball % 2 == 0 && data.number == "双") {
                flashBackground(binding)
            }
            if (ball >= 25 && data.number == "大") {
                flashBackground(binding)
            }
            if (ball <= 24 && data.number == "小") {
                flashBackground(binding)
            }
            val tens = ball / 10
            val ones = ball % 10
            if ((tens + ones) % 2 == 1 && data.number == "合单") {
                flashBackground(binding)
            }
            if ((tens + ones) % 2 == 0 && data.number == "合双") {
                flashBackground(binding)
            }
            if (ones >= 5 && data.number == "尾大") {
                flashBackground(binding)
            }
            if (ones <= 4 && data.number == "尾小") {
                flashBackground(binding)
            }
            if (ball in LotteryRules.redNumbers && data.number == "红波") {
                flashBackground(binding)
            }
            if (ball in LotteryRules.greenNumbers && data.number == "绿波") {
                flashBackground(binding)
            }
            if (ball in LotteryRules.blueNumbers && data.number == "蓝波") {
                flashBackground(binding)
            }
        }

        /**
         * For ranks "大" starts above 5. Equal ranks flash neither "龙" nor "虎".
         */
        private fun checkRankPair(rank: Int, binding: ItemInstantBNumberTextBinding, opposite: Int) {
            if (rank > 5 && data.number == "大") {
                flashBackground(binding)
            }
            if (rank <= 5 && data.number == "小") {
                flashBackground(binding)
            }
            if (rank % 2 == 1 && data.number == "单") {
                flashBackground(binding)
            }
            if (rank % 2 == 0 && data.number == "双") {
                flashBackground(binding)
            }
            if (rank > opposite && data.number == "龙") {
                flashBackground(binding)
            }
            if (rank < opposite && data.number == "虎") {
                flashBackground(binding)
            }
        }

        /**
         * Same size and parity rules as checkRankPair, without an opposite rank.
         */
        private fun checkRank(rank: Int, binding: ItemInstantBNumberTextBinding) {
            if (rank > 5 && data.number == "大") {
                flashBackground(binding)
            }
            if (rank <= 5 && data.number == "小") {
                flashBackground(binding)
            }
            if (rank % 2 == 1 && data.number == "单") {
                flashBackground(binding)
            }
            if (rank % 2 == 0 && data.number == "双") {
                flashBackground(binding)
            }
        }

        /**
         * "大" is 5..9 and "小" is below 5.
         */
        private fun checkDigit(digit: Int, binding: ItemInstantBNumberTextBinding) {
            if (digit >= 5 && data.number == "大") {
                flashBackground(binding)
            }
            if (digit < 5 && data.number == "小") {
                flashBackground(binding)
            }
            if (digit % 2 == 1 && data.number == "单") {
                flashBackground(binding)
            }
            if (digit % 2 == 0 && data.number == "双") {
                flashBackground(binding)
            }
        }

        /**
         * "大" starts at 6 and "小" ends at 5.
         */
        private fun checkElevenBall(ball: Int, binding: ItemInstantBNumberTextBinding) {
            if (ball >= 6 && data.number == "大") {
                flashBackground(binding)
            }
            if (ball <= 5 && data.number == "小") {
                flashBackground(binding)
            }
            if (ball % 2 == 1 && data.number == "单") {
                flashBackground(binding)
            }
            if (ball % 2 == 0 && data.number == "双") {
                flashBackground(binding)
            }
        }

        /**
         * Same flash as in DigitItem, but cleared after 1500 ms. Resource 0 removes the background
         * entirely rather than restoring a previous one.
         */
        private fun flashBackground(binding: ItemInstantBNumberTextBinding) {
            binding.itemInstantBNumberText.setBackgroundResource(R.drawable.bet_count_amount_bg)
            // Clears the highlight again after a short delay
            Handler().postDelayed({ binding.itemInstantBNumberText.setBackgroundResource(0) }, 1500L)
        }


    }

    /**
     * Returns 3 for every number and payout.
     */
    class ThreeOddsTextItem(data: NumberData) : BetItems.TextItem(data) {
        override fun getOddsMultiplier(number: Int, payout: Int): Int {
            return 3
        }
    }

    /**
     * Returns 4 for every number and payout.
     */
    class FourOddsTextItem(data: NumberData) : BetItems.TextItem(data) {
        override fun getOddsMultiplier(number: Int, payout: Int): Int {
            return 4
        }
    }

    /**
     * Returns 6 for every number and payout.
     */
    class SixOddsTextItem(data: NumberData) : BetItems.TextItem(data) {
        override fun getOddsMultiplier(number: Int, payout: Int): Int {
            return 6
        }
    }

}
