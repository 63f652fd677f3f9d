/*
 * Fixed rules for the lottery screens: the plays that hide odds, the ball colour sets, and each
 * ball's zodiac counted from the current year.
 */
package com.briderix.pie.ui.game.rules

import java.util.Calendar

object LotteryRules {
    /** 不显示赔率的玩法：前三、中三、后三的形态。 */
    private val oddsHiddenPlays = setOf(11033, 11034, 11035)

    fun hidesOdds(playId: Int) = playId in oddsHiddenPlays

    val redNumbers = setOf(1, 2, 7, 8, 12, 13, 18, 19, 23, 24, 29, 30, 34, 35, 40, 45, 46)
    val blueNumbers = setOf(3, 4, 9, 10, 14, 15, 20, 25, 26, 31, 36, 37, 41, 42, 47, 48)
    val greenNumbers = setOf(5, 6, 11, 16, 17, 21, 22, 27, 28, 32, 33, 38, 39, 43, 44, 49)

    private val zodiacs = listOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")

    /**
     * 号码的生肖：1 为今年的生肖，之后每个号码为前一个生肖，12 个一轮。
     */
    fun zodiacOf(ball: Int): String {
        // If this index is 4, ball 1 gives zodiacs[4], ball 2 gives zodiacs[3], and ball 13 gives
        // zodiacs[4] again; floorMod keeps negative values inside 0..11.
        val thisYear = (Calendar.getInstance().get(Calendar.YEAR) - 4) % 12
        return zodiacs[Math.floorMod(thisYear - (ball - 1), 12)]
    }
}
