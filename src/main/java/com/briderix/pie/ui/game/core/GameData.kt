/*
 * Plain data for the game screens: one drawn issue, and one bet cell whose odds, hot/miss counts
 * and amounts change in place on each refresh.
 */
package com.briderix.pie.ui.game.core

/**
 * 一期开奖：[openCode] 为以 "," 连接的号码，未开奖时为空。
 */
data class GResult(val issue: String, val openCode: String)

/**
 * 投注格的数据；赔率与金额在刷新时更新。
 */
class NumberData(
    val playId: Int,
    val number: String,
    var odds: Double,
    var secondOdds: Double,
    var oddsText: String,
    var hot: Int,
    var miss: Int,
    var historyAmount: Long,
    var betUserCount: Int,
    var betAmount: Long
) {
    val hasOddsText get() = oddsText.isNotEmpty()
}
