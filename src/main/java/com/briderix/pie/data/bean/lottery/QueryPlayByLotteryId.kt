/*
 * Response model for a lottery's plays. Plans hold plays, and plays hold numbers and optional
 * quick-pick marks; Lottery gives the number of codes per draw.
 */
package com.briderix.pie.data.bean.lottery

/**
 * 彩种的玩法：方案（标签页）下的玩法与号码。
 */
class QueryPlayByLotteryId(val plans: List<PlayPlan>) {
    /**
     * Each plan becomes one selectable tab in BetBFragment, with its plays listed beneath it.
     */
    class PlayPlan(val planName: String, val plays: List<Play>)

    /**
     * [payout] 以百分之一计；[oddsMultiplier] 为 3、4、6 时用对应倍数的号码格；
     * [textCells] 为 true 时数字号码也用文字格（如和值）。
     */
    class Play(
        val playId: Int,
        val fullName: String,
        val payout: Int,
        val secondPayout: Int,
        val oddsMultiplier: Int,
        val textCells: Boolean,
        val numbers: List<PlayNumber>,
        val marks: List<Mark>?
    )

    /**
     * Per-number statistics shown in a cell; BetBFragment compares the three amount fields with
     * the current ones to pick a partial refresh.
     */
    class PlayNumber(
        val number: String,
        val oddsText: String?,
        val hot: Int,
        val miss: Int,
        val historyAmount: Long,
        val betUserCount: Int,
        val betAmount: Long
    )

    /** 快捷选号：[numbers] 为要选中的号码。 */
    class Mark(val name: String, val numbers: List<Int>?)
}

/**
 * 彩种；[codeCount] 为每期开奖号码个数。
 */
class Lottery(val lotteryId: Int, val name: String, val codeCount: Int)
