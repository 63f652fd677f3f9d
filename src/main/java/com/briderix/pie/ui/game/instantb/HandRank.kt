/*
 * Ranks five drawn numbers into a hand code from how many times each value repeats, using the
 * spread of the sorted values when all five differ.
 */
package com.briderix.pie.ui.game.instantb

/**
 * 五个号码的牌型：101 五梅，201 炸弹，301 顺子，401 葫芦，501 三条，601 两对，701 五散，801 单对。
 */
fun handRank(codes: List<String>): Int {
    val values = codes.map { it.toInt() }.sorted()
    val counts = values.groupingBy { it }.eachCount().values.sortedDescending()
    // Example: 3,3,7,7,9 gives counts [2,2,1] and so 601; the all-distinct 2,3,4,5,6 reaches else
    // with a span of 4 and so 301.
    return when (counts) {
        listOf(5) -> 101
        listOf(4, 1) -> 201
        listOf(3, 2) -> 401
        listOf(3, 1, 1) -> 501
        listOf(2, 2, 1) -> 601
        listOf(2, 1, 1, 1) -> 801
        else -> if (values.last() - values.first() == 4) 301 else 701
    }
}
