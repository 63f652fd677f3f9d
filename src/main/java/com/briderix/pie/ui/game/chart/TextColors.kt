/*
 * Trend-chart helpers: applying a colour resource to text, and labelling totals as big or small,
 * odd or even, and dragon, tiger or tie.
 */
package com.briderix.pie.ui.game.chart

import android.widget.TextView

object TextColors {
    fun applyTextColor(view: TextView, colorRes: Int) {
        view.setTextColor(view.context.getColor(colorRes))
    }
}

/**
 * [total] 不小于 [threshold] 为 "大"，否则 "小"。
 */
fun bigSmallLabel(total: Int, threshold: Int) = if (total >= threshold) "大" else "小"

/**
 * For example, 7 gives 单 and 8 gives 双.
 */
fun oddEvenLabel(total: Int) = if (total % 2 == 1) "单" else "双"

/**
 * 前者大为 "龙"，后者大为 "虎"，相等为 "和"。
 */
fun dragonTigerLabel(first: Int, last: Int) = when {
    first > last -> "龙"
    first < last -> "虎"
    else -> "和"
}
