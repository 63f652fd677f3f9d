/*
 * Shared bases for bet-screen rows. Result rows carry a draw. Selectable number cells carry
 * NumberData, with helpers for the hot/miss line and the amount texts, and an odds multiplier that
 * defaults to 1.
 */
package com.briderix.pie.ui.game.core

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.briderix.arch.adapter.Item
import com.briderix.arch.adapter.ItemViewHolder
import com.briderix.pie.ui.common.SelectableItem

abstract class BaseResultItem(val data: GResult) : Item()

/**
 * 开奖行的公共绑定：点击整行（打开走势图）。
 */
fun bindResult(holder: ItemViewHolder) {
    /**
     * Passing the root's own id makes addClickListener attach to itemView itself, even when the
     * root has no id.
     */
    holder.addClickListener(holder.itemView.id)
}

abstract class BaseNumberItem(val data: NumberData) : SelectableItem() {

    /**
     * 冷热/遗漏：以 [tag] 保存的开关打开时显示。
     */
    fun bindHotMiss(tag: String, view: TextView) {
        // The switch state read from SPUtils defaults to false, so the line stays hidden until the
        // switch is turned on.
        view.visibility = if (SPUtils.getInstance().getBoolean(tag)) View.VISIBLE else View.GONE
        view.text = "热${data.hot} 遗${data.miss}"
    }

    fun bindAmounts(historyAmount: TextView, betUserCount: TextView, betAmount: TextView) {
        historyAmount.text = data.historyAmount.toString()
        betUserCount.text = "${data.betUserCount}人"
        betAmount.text = data.betAmount.toString()
    }

    /**
     * 由玩法赔付算出本格赔率时乘上的倍数。
     */
    open fun getOddsMultiplier(number: Int, payout: Int): Int = 1
}
