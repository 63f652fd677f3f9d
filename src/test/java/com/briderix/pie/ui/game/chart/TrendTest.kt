/*
 * Robolectric tests of the trend chart, which opens when the bet screen's result row is tapped.
 * Each test sets a lottery's draw list in the stub, lets the issues draw, and opens the chart. It
 * then checks the texts, text colour, backgrounds and column weights of the title row and the
 * first two issue rows.
 */
package com.briderix.pie.ui.game.chart

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briderix.pie.R
import com.briderix.pie.backgroundOf
import com.briderix.pie.openLottery
import com.briderix.pie.startStub
import com.briderix.pie.stopApp
import com.briderix.pie.textsOf
import com.briderix.pie.ui.game.instantb.BetItems
import com.briderix.pie.viewOf
import com.briderix.pie.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.Settings

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class TrendTest {
    private val settings = Settings.load().apply { drawSeconds = 0.1 }
    private val server = startStub(settings)

    @After
    fun stop() = stopApp(server)

    /** Opens [name]'s bet screen with [draws] drawn, taps its result row and returns the trend rows. */
    private fun openTrend(name: String, vararg draws: String): List<LinearLayout> {
        settings.lotteries.first { it.name == name }.draws = draws.toMutableList()
        // Gives the stub three 0.1-second draw periods with the new list before the screen opens.
        Thread.sleep(300)
        val bet = openLottery(name)
        val activity = bet.context as Activity
        // Clicking the result row opens the trend screen that holds rv_trend.
        bet.viewOf { it is BetItems.ResultItem }.performClick()
        // More than two children means the title row and at least two issue rows are laid out.
        waitUntil { activity.findViewById<RecyclerView?>(R.id.rv_trend)?.let { it.childCount > 2 } == true }
        val list = activity.findViewById<RecyclerView>(R.id.rv_trend)
        return (0 until list.childCount).map { list.getChildAt(it) as LinearLayout }
    }

    @Test
    fun kenoRowsShowTheirTextsOnAlternatingBackgrounds() {
        // The draw 1..20 sums to 210 and 61..80 sums to 1410; these are the second texts of rows 1
        // and 2.
        val rows = openTrend("快乐8", (1..20).joinToString(","), (61..80).joinToString(","))
        assertEquals(R.drawable.trend_title, backgroundOf(rows[0]))
        assertEquals(listOf("60001", "210", "小", "双", "20", "10"), textsOf(rows[1]))
        assertEquals(listOf("60002", "1410", "大", "双", "0", "10"), textsOf(rows[2]))
        // After the title row, issue rows alternate between the odd and even backgrounds.
        assertEquals(listOf(R.drawable.trend_row_odd, R.drawable.trend_row_even), rows.subList(1, 3).map { backgroundOf(it) })
    }

    @Test
    fun tenColumnRowsShowCodesAndGroups() {
        val rows = openTrend("极速赛车", (1..10).joinToString(","), (10 downTo 1).joinToString(","))
        assertEquals((1..10).map { "$it" } + listOf("1", "小", "单", "1"), textsOf(rows[1]))
        assertEquals((10 downTo 1).map { "$it" } + listOf("大", "1", "单", "2"), textsOf(rows[2]))
        val column1 = rows[1].getChildAt(0) as TextView
        // The first code column uses the primary colour for its text.
        assertEquals(column1.context.getColor(R.color.primary), column1.currentTextColor)
        // Child 11 carries the hit background, while child 10 has none.
        assertEquals(R.drawable.trend_hit, backgroundOf(rows[1].getChildAt(11)))
        assertEquals(0, backgroundOf(rows[1].getChildAt(10)))
    }

    @Test
    fun wideRowsShowTheFirstCodeAndItsGroups() {
        val rows = openTrend("极速时时彩", "3,1,4,1,5", "0,2,2,2,2")
        assertEquals(listOf("1", "1", "1", "3", "1", "1", "1", "1", "1", "1", "1", "小", "单", "1"), textsOf(rows[1]))
        assertEquals(listOf("0", "2", "2", "1", "2", "2", "2", "2", "2", "2", "2", "小", "1", "双"), textsOf(rows[2]))
    }

    @Test
    fun tripleRowsShowIssueCodeAndWeightedColumns() {
        val rows = openTrend("PC蛋蛋", "2,5,9", "0,0,1")
        assertEquals(listOf("20001", "2,5,9", "大", "1", "1", "双"), textsOf(rows[1]))
        assertEquals(listOf("20002", "0,0,1", "1", "小", "单", "1"), textsOf(rows[2]))
        // The first two columns, issue and code, are weighted 3 and 2.
        assertEquals(listOf(3f, 2f), (0..1).map { (rows[1].getChildAt(it).layoutParams as LinearLayout.LayoutParams).weight })
    }
}
