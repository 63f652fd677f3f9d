/*
 * Binds trend rows. BaseTrendCellItem writes its args into six columns and ExtendedTrendCellItem
 * into fourteen; rows without a fixed background alternate by position. TrendCellStyles holds the
 * shared text, weight, background and hit/miss helpers, and currentPosition supplies the position
 * used for the stripes.
 */
package com.briderix.pie.ui.game.chart.trend.cell

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briderix.arch.adapter.BindingHolder
import com.briderix.arch.adapter.AdapterItem
import com.briderix.pie.R
import com.briderix.pie.databinding.TripleCellBinding
import com.briderix.pie.databinding.WideCellBinding

object TrendCellStyles {

    /**
     * 行背景按位置交替。
     */
    fun rowBackground(position: Int) =
        if (position % 2 == 0) R.drawable.trend_row_even else R.drawable.trend_row_odd

    /**
     * 按顺序把 [args] 写入 [views]。
     */
    fun bindTexts(args: Array<String>, views: Array<TextView>) {
        // zip stops at the shorter array, so views beyond args keep their current text and extra
        // args are ignored.
        views.zip(args).forEach { (view, text) -> view.text = text }
    }

    fun applyWeight(weight: Float, view: TextView) {
        // The view must sit in a LinearLayout, or the cast throws; setting the params back makes
        // the view lay out again.
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.weight = weight
        view.layoutParams = params
    }

    /**
     * 一组列。triple 为（各列标签，本行开出的标签，各列遗漏次数），均以 "," 连接；
     * 开出的列在命中背景上显示标签，其余列显示遗漏次数。
     */
    fun bindTriple(triple: Triple<String, String, String>, views: Array<TextView>) {
        val labels = triple.first.split(",")
        val hits = triple.second.split(",")
        val misses = triple.third.split(",")
        views.forEachIndexed { i, view ->
            val hit = labels[i] in hits
            view.text = if (hit) labels[i] else misses[i]
            // Resource 0 removes any hit background left from an earlier bind of a recycled view.
            view.setBackgroundResource(if (hit) R.drawable.trend_hit else 0)
        }
    }
}

/**
 * 条目当前的适配器位置；尚不可知时用布局位置。
 */
fun BindingHolder.currentPosition() =
    if (adapterPosition != RecyclerView.NO_POSITION) adapterPosition else layoutPosition

/**
 * 六列走势格；[background] 不为 null 时代替按位置交替的行背景（标题行）。
 */
open class BaseTrendCellItem(private val background: Int?, val args: Array<String>) : AdapterItem() {

    override fun getLayout() = R.layout.item_trend_triple_cell

    /** 按顺序写入 [args] 的列。 */
    protected open fun columns(holder: BindingHolder): Array<TextView> {
        // The holder caches the binding, so reflection runs only when its cache holds a different
        // class.
        val b = holder.binding<TripleCellBinding>()
        return arrayOf(b.txtColumn1, b.txtColumn2, b.txtColumn3, b.txtColumn4, b.txtColumn5, b.txtColumn6)
    }

    override fun bind(holder: BindingHolder) {
        TrendCellStyles.bindTexts(args, columns(holder))
        // A fixed background wins; otherwise even positions get trend_row_even and odd positions
        // get trend_row_odd.
        holder.itemView.setBackgroundResource(background ?: TrendCellStyles.rowBackground(holder.currentPosition()))
    }
}

/**
 * 十四列宽走势格；[background] 同 [BaseTrendCellItem]。
 */
open class ExtendedTrendCellItem(background: Int?, args: Array<String>) : BaseTrendCellItem(background, args) {

    /**
     * A different layout gives a different view type, so wide rows and six-column rows never share
     * holders or bindings.
     */
    override fun getLayout() = R.layout.item_trend_wide_cell

    override fun columns(holder: BindingHolder): Array<TextView> {
        val b = holder.binding<WideCellBinding>()
        return arrayOf(b.txtColumn1, b.txtColumn2, b.txtColumn3, b.txtColumn4, b.txtColumn5, b.txtColumn6, b.txtColumn7,
            b.txtColumn8, b.txtColumn9, b.txtColumn10, b.txtColumn11, b.txtColumn12, b.txtColumn13, b.txtColumn14)
    }
}
